/*
 * Shows the lock-screen setting screen as one TextView holding the setting title, built in code
 * with no layout file.
 */
package com.selvivo.browser.ad.locker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

/**
 * The lock-screen ad feature's setting screen (the feature itself lives in the ad SDK).
 */
public class LockerSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.locker_setting_title);
        setContentView(title);
    }
}
