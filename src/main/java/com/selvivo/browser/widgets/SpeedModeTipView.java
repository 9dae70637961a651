/*
 * SpeedModeTipView inflates its layout into itself and forwards a click on the tip's button to the
 * NotifyClickCallback.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvivo.browser.pro.R;

import unnamed.NotifyClickCallback;

/**
 * The speed-mode tip: a line of text and a button that tells the callback.
 */
public class SpeedModeTipView extends LinearLayout {
    /**
     * Null until set; clicks that happen before then are dropped.
     */
    private NotifyClickCallback notifyClickCallback;

    public SpeedModeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.speed_mode_tip_view, this);
        findViewById(R.id.speed_mode_tip_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the callback can be set or replaced after
                // construction.
                if (notifyClickCallback != null) {
                    notifyClickCallback.onClick();
                }
            }
        });
    }

    public void setNotifyClickCallback(NotifyClickCallback notifyClickCallback) {
        this.notifyClickCallback = notifyClickCallback;
    }
}
