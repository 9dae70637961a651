package org.mimas.notify.clean;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the notify-clean library's middle page (style flow): a plain screen. */
public class NotifyCleanMiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NotifyCleanMiddleActivity", "open from " + getIntent().getIntExtra("extra_from", 0));
    }
}
