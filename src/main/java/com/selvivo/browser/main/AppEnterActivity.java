/*
 * Starts either the privacy screen or the browser window, as Launcher.showPrivacy decides, and
 * closes itself at once.
 */
package com.selvivo.browser.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.privacy.ui.activity.PrivacyBaseActivity;

import unnamed.Launcher;

/**
 * The launcher entry: the privacy screen when Launcher says so (first run or after an upgrade),
 * else the browser.
 */
public class AppEnterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (Launcher.showPrivacy) {
            intent = new Intent(this, PrivacyBaseActivity.class);
        } else {
            intent = new Intent(this, SuperBrowserActivity.class);
        }
        startActivity(intent);
        // Finishing keeps this entry off the back stack, so back from the opened screen does not
        // land here.
        finish();
    }
}
