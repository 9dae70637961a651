package org.mimas.notify.clean;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the notify-clean library's booster card screen: a plain screen. */
public class NotifyBoostCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NotifyBoostCardActivity", "open from " + getIntent().getIntExtra("extra_from", 0));
    }
}
