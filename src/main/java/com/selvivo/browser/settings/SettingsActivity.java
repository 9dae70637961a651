/*
 * SettingsActivity reads the three switches from AppSettings and HistoryWriter and only then
 * attaches the listeners. Every later change is written at once: night mode through AppSettings,
 * the other two as booleans through PrefsHelper. The notification switch also starts CoreService
 * with an action and the new value, so the notification can be shown or removed.
 */
package com.selvivo.browser.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvivo.browser.pro.R;
import com.selvivo.browser.service.CoreService;
import com.selvivo.browser.widgets.TitleBar;

import unnamed.AppSettings;
import unnamed.HistoryWriter;
import unnamed.PrefsHelper;

/**
 * The browser settings: night mode, the search box in the notification bar and the copied-text
 * search. Each switch is kept at once and takes effect at once.
 */
public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    public TitleBar titleBar;
    public CheckBox nightModeBox;
    public CheckBox searchBoxNotificationBox;
    public CheckBox floatCopyBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back icon just closes the screen; changes are already saved.
                finish();
            }
        });
        nightModeBox = (CheckBox) findViewById(R.id.setting_night_mode);
        searchBoxNotificationBox = (CheckBox) findViewById(R.id.setting_search_box_notification);
        floatCopyBox = (CheckBox) findViewById(R.id.setting_float_copy);
        // The initial values are set before the listeners are attached, so filling the boxes
        // writes nothing and starts no service.
        nightModeBox.setChecked(AppSettings.getInstance(this).nightMode);
        searchBoxNotificationBox.setChecked(HistoryWriter.isSearchBoxEnabled(this));
        floatCopyBox.setChecked(HistoryWriter.isFloatCopyEnabled(this));
        nightModeBox.setOnCheckedChangeListener(this);
        searchBoxNotificationBox.setOnCheckedChangeListener(this);
        floatCopyBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // The box is matched by identity against the three fields.
        if (view == nightModeBox) {
            AppSettings.getInstance(this).setNightMode(checked);
        } else if (view == searchBoxNotificationBox) {
            PrefsHelper.putBoolean(this, "sp_key_search_box_notification", checked);
            Intent intent = new Intent(this, CoreService.class);
            intent.setAction("com.selvivo.browser.show.searchbox.notification");
            intent.putExtra("extra_show_searchbox_notification", checked);
            // Sent for both on and off, with the checked value as the extra, so CoreService hears
            // of every change.
            startService(intent);
        } else if (view == floatCopyBox) {
            // Only stored; nothing else is told here.
            PrefsHelper.putBoolean(this, "sp_key_float_copy_enable", checked);
        }
    }
}
