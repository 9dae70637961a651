/*
 * Tests the settings screen in two parts. The first reads the title bar from the activity layout,
 * then builds TitleBar instances from hand-made attribute sets. It checks how each attribute sets
 * the title's visibility, gravity and colours, the background, and which right-hand view and
 * underline show. The second keeps a browser activity alive beside settings and toggles each
 * switch. It checks the stored preferences, the service intent for the searchbox notification, and
 * the browser dock's colour after a pause and resume.
 */
package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.main.SuperBrowserActivityTest;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.widgets.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppSettings;
import unnamed.HistoryWriter;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void titleBarFollowsLayoutAttributesAndSetters() {
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // The layout's own title bar shows "Settings" centred with its underline visible.
        TextView title = (TextView) a.titleBar.findViewById(R.id.title);
        assertEquals("Settings", title.getText().toString());
        assertEquals(Gravity.CENTER, title.getGravity());
        assertEquals(View.VISIBLE, a.titleBar.findViewById(R.id.under_line).getVisibility());

        // Night mode, right text, left alignment and no underline. The title starts INVISIBLE and
        // only becomes visible once setTitleText gives it text.
        TitleBar bar = new TitleBar(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titlebar_night_mode, "true")
                .addAttribute(R.attr.titlebar_show_right_text, "true")
                .addAttribute(R.attr.titlebar_title_center, "false")
                .addAttribute(R.attr.titlebar_show_under_line, "false").build());
        title = (TextView) bar.findViewById(R.id.title);
        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, title.getGravity());
        assertEquals(0xff919ea9, title.getCurrentTextColor());
        assertEquals(0xff000000, ((ColorDrawable) bar.findViewById(R.id.titlebar_layout).getBackground()).getColor());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.right_text).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.right_image).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.under_line).getVisibility());
        bar.setTitleText("Downloads");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Downloads", bar.getTitleText());
        // A background attribute alone sets the layout's ColorDrawable to that colour.
        bar = new TitleBar(a, Robolectric.buildAttributeSet().addAttribute(R.attr.titlebar_background, "#ff336699").build());
        assertEquals(0xff336699, ((ColorDrawable) bar.findViewById(R.id.titlebar_layout).getBackground()).getColor());
    }

    @Test
    public void settingsAreKeptAndActAtOnce() {
        // The browser is set up first and kept running so that, after night mode is switched on,
        // its pause and resume can be observed.
        ActivityController<SuperBrowserActivity> browser = Robolectric.buildActivity(SuperBrowserActivity.class).setup();
        SettingsActivity a = Robolectric.setupActivity(SettingsActivity.class);
        // Both switches start checked, so one click turns each feature off.
        assertTrue(a.searchBoxNotificationBox.isChecked());
        assertTrue(a.floatCopyBox.isChecked());

        // One click both stores the setting and sends the searchbox action with the show extra
        // false. The default of true makes a missing extra fail.
        a.searchBoxNotificationBox.performClick();
        assertFalse(HistoryWriter.isSearchBoxEnabled(a));
        Intent service = SuperBrowserActivityTest.startedService(a, "com.selvivo.browser.show.searchbox.notification");
        assertFalse(service.getBooleanExtra("extra_show_searchbox_notification", true));

        a.floatCopyBox.performClick();
        assertFalse(HistoryWriter.isFloatCopyEnabled(a));

        // Night mode is kept both in the AppSettings instance and in the "sp_key_night_mode"
        // preference, and one click must set both.
        a.nightModeBox.performClick();
        assertTrue(AppSettings.getInstance(a).nightMode);
        assertTrue(PrefsHelper.getBoolean(a, "sp_key_night_mode", false));
        // back in the browser the dock is in the night palette
        browser.pause().resume();
        // The dock's background must be a ColorDrawable for the colour to be read.
        View dock = browser.get().menuBar.findViewById(R.id.shortcut_menu_parent);
        assertEquals(Color.BLACK, ((ColorDrawable) dock.getBackground()).getColor());
    }
}
