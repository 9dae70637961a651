/*
 * ShortcutEnterActivity forwards the data uri of its launching intent to SuperBrowserActivity as
 * an ACTION_VIEW intent and finishes at once, so it shows no screen of its own.
 */
package com.selvivo.browser.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * Entry of the home-screen shortcuts: opens the browser with the shortcut's url.
 */
public class ShortcutEnterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SuperBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
