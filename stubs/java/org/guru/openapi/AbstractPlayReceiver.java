/** Stand-in for the guru SDK's install-referrer receiver: keeps the last referrer it was given. */
package org.guru.openapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class AbstractPlayReceiver extends BroadcastReceiver {
    public static String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
        Log.d("AbstractPlayReceiver", "referrer " + referrer);
    }
}
