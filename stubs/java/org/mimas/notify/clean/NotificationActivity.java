package org.mimas.notify.clean;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the notify-clean library's notification list screen: a plain screen. */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NotificationActivity", "open from " + getIntent().getIntExtra("extra_from", 0));
    }
}
