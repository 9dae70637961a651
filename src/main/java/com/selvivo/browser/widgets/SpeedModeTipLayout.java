/*
 * Hosts a speed-mode tip view: after inflation it finds the child tip view and passes a click
 * callback on to it.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvivo.browser.pro.R;

import unnamed.NotifyClickCallback;

public class SpeedModeTipLayout extends LinearLayout {
    public SpeedModeTipView tipView;

    public SpeedModeTipLayout(Context context) {
        super(context);
    }

    public SpeedModeTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedModeTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // tipView stays null if the inflated layout has no speed_mode_tip child.
        tipView = (SpeedModeTipView) findViewById(R.id.speed_mode_tip);
    }

    public void setNotifyClickCallback(NotifyClickCallback notifyClickCallback) {
        // Callbacks set before onFinishInflate, or when no tip view was found, are dropped without
        // error.
        if (tipView != null) {
            tipView.setNotifyClickCallback(notifyClickCallback);
        }
    }
}
