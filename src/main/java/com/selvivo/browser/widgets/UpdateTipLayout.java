/*
 * Banner offering an app update: tapping anywhere on it asks a background service to check for
 * updates, while the cancel button only dismisses it. Both paths first store false under the
 * show-update-tip key in the service process preferences, then log their own stats event and hide
 * the banner with GONE.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.pro.R;
import com.selvivo.browser.service.CoreService;

import unnamed.PrefsHelper;
import unnamed.StatsLogger;

public class UpdateTipLayout extends LinearLayout {
    /**
     * Set by initView and read by both click listeners; it is the context passed to the
     * constructor, not the application context.
     */
    Context context;
    public UpdateTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public UpdateTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UpdateTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must be inflated before the cancel button is looked up below.
        inflate(context, R.layout.update_tip_view, this);
        this.context = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrefsHelper.putBoolean(UpdateTipLayout.this.context, "service_process_sp", "sp_key_show_update_tip", false);
                // The intent is built on the application context, carries the update-check action
                // and is limited to one package; the extra records where the request came from.
                Intent intent = new Intent(SuperBrowserApplication.applicationContext, CoreService.class);
                intent.setAction("com.selvivo.browser.action.check_update").setPackage("com.selvivo.browser.pro");
                intent.putExtra("extra_update_from", 1);
                UpdateTipLayout.this.context.startService(intent);
                StatsLogger.log(UpdateTipLayout.this.context, 11127, 1);
                // Hidden only after the service is started, so an exception from startService
                // leaves the banner showing.
                UpdateTipLayout.this.setVisibility(GONE);
            }
        });

        findViewById(R.id.cancel_update).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrefsHelper.putBoolean(UpdateTipLayout.this.context, "service_process_sp", "sp_key_show_update_tip", false);
                StatsLogger.log(UpdateTipLayout.this.context, 11128, 1);
                UpdateTipLayout.this.setVisibility(GONE);
            }
        });
    }
}
