/** Stand-in for the Shumeng device-fingerprint SDK: logs what it is handed. */
package cn.shuzilm.core;

import android.content.Context;
import android.util.Log;

public class Main {
    public static void setData(String key, String value) {
        Log.d("Main", "setData " + key + "=" + value);
    }

    public static void go(Context context, String channel, Object listener) {
        Log.d("Main", "go " + channel);
    }
}
