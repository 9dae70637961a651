/*
 * Inflates the speed mode tip layout in a plain activity and checks that one click on its button
 * calls the NotifyClickCallback set on the layout exactly once.
 */
package com.selvivo.browser.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import com.selvivo.browser.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NotifyClickCallback;

@RunWith(RobolectricTestRunner.class)
public class SpeedModeTipLayoutTest {

    @Test
    public void buttonCallsTheCallbackGivenToTheLayout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The layout's root must be a SpeedModeTipLayout or the cast fails.
        SpeedModeTipLayout layout = (SpeedModeTipLayout) LayoutInflater.from(activity)
                .inflate(R.layout.speed_mode_tip_layout, null);
        // A one-element array serves as the counter because the anonymous class can only capture
        // effectively final locals.
        final int[] clicks = {0};
        layout.setNotifyClickCallback(new NotifyClickCallback() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        });
        layout.findViewById(R.id.speed_mode_tip_button).performClick();
        assertEquals(1, clicks[0]);
    }
}
