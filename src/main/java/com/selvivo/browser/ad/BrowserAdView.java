/*
 * Inflates the ad layout into itself and fills its title from the native ad it is handed, marking
 * that ad as shown. A separate call shows or hides the divider under it.
 */
package com.selvivo.browser.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

import unnamed.NativeAd;

/**
 * The ad slot of the suggestion panel: shows the native ad it is handed, with an optional divider
 * under it.
 */
public class BrowserAdView extends LinearLayout {
    public NativeAd nativeAd;
    private TextView titleView;
    private View bottomDivider;

    public BrowserAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.browser_ad_view, this, true);
        titleView = findViewById(R.id.ad_title);
        bottomDivider = findViewById(R.id.ad_bottom_divider);
    }

    /**
     * The ad is kept even when it is null. A null ad leaves the old title on screen, while a
     * non-null one has its type written as the title text and its shown flag set.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (ad != null) {
            titleView.setText(String.valueOf(ad.getType()));
            ad.shown = true;
        }
    }

    public void setBottomDividerVisiable(boolean visible) {
        // GONE, not INVISIBLE, so a hidden divider takes no space in the vertical layout.
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
