/** Stand-in for the analytics SDK's static logger: logs each event with android.util.Log and keeps the last one. */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class Analytics {
    private static final String TAG = "Analytics";

    public static int lastEventId;
    public static Bundle lastData;

    public static void log(int eventId, Bundle data) {
        lastEventId = eventId;
        lastData = data;
        Log.d(TAG, eventId + " " + data);
    }

    public static void logEvent(int eventId, Bundle data) {
        log(eventId, data);
    }

    public static void send(int eventId, Bundle data) {
        log(eventId, data);
    }

    private static void log(String name, String... values) {
        Bundle data = new Bundle();
        data.putString("name_s", name);
        for (int i = 0; i < values.length; i++) {
            data.putString("value" + i + "_s", values[i]);
        }
        log(0, data);
    }

    public static void report(String name) {
        log(name);
    }

    public static void logAction(String name) {
        log(name);
    }

    public static void logClick(String name) {
        log(name);
    }

    public static void logShow(String name) {
        log(name);
    }

    public static void logSession(String name, long duration, long idle) {
        log(name, String.valueOf(duration), String.valueOf(idle));
    }

    public static void logSearch(String text, String from, String role) {
        log("search", text, from, role);
    }

    public static void logSearch(String text, String from, String role, String scene) {
        log("search", text, from, role, scene);
    }

    public static void logSearch(String text, String from, String role, String scene, String sceneName, int pos) {
        log("search", text, from, role, scene, sceneName, String.valueOf(pos));
    }

    public static void logSearchKeyword(String keyword, String from, String role) {
        log("search_keyword", keyword, from, role);
    }

    public static void logSearchUrl(String url, String from, String role, String scene) {
        log("search_url", url, from, role, scene);
    }

    public static void logOperation(String name, String url, String category) {
        log(name, url, category);
    }

    public static boolean isValidParam(String value) {
        return !TextUtils.isEmpty(value) && value.length() <= 100;
    }

    /** The SDK's activity hook delegate. */
    public static class AlexSDKDelegate {
    }

    /** The SDK's receiver for its own broadcasts. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "receive " + intent);
        }
    }
}
