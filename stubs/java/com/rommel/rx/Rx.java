/** Stand-in for the Rommel runtime SDK's early init: logs it. */
package com.rommel.rx;

import android.content.Context;
import android.util.Log;

public class Rx {
    public static void init(Context context) {
        Log.d("Rx", "init");
    }
}
