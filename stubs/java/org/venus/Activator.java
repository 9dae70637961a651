/** Stand-in for the venus activation SDK: always asks to activate; doActivate keeps the payload it was given and when. */
package org.venus;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class Activator {
    public static Activator lastActivated;

    public final Context context;
    public String clientVersionName;
    public int productId;
    public int isPad;
    public List statDataList;
    public long activateTime;

    public Activator(Context context) {
        this.context = context;
    }

    public boolean shouldActivate() {
        return true;
    }

    public void doActivate() {
        activateTime = System.currentTimeMillis();
        lastActivated = this;
        Log.d("Activator", "activate " + clientVersionName + " product " + productId);
    }
}
