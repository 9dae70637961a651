/*
 * SearchEngineSlipView stacks the engine icon over an indicator bar. The bar's background is the
 * engineIndicator drawable, so changing that drawable's colour later recolours the bar.
 */
package com.selvivo.launcher.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivo.browser.pro.R;

/**
 * The engine picker button of the address bar: the selected engine's icon over a bar in its colour.
 */
public class SearchEngineSlipView extends LinearLayout {
    public ImageView engineIcon;
    public GradientDrawable engineIndicator = new GradientDrawable();

    public SearchEngineSlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(R.layout.search_engine_slip_view, this, true);
        engineIcon = findViewById(R.id.engine_icon);
        // This colour stays until a caller changes engineIndicator.
        engineIndicator.setColor(0xFF2F80ED);
        findViewById(R.id.engine_indicator).setBackground(engineIndicator);
    }
}
