/*
 * PrivacyBaseActivity shows the consent layout, restores the checkbox from PrivacyUi.callbacks and
 * reports every step to the event listener by id. Agree and Skip both tell Launcher the question
 * was answered, then run their callback and finish. The policy link only opens the policy and
 * leaves the screen open.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvivo.browser.pro.R;

import unnamed.Launcher;
import unnamed.PrivacyUi;

/**
 * The consent screen: the policy link, the experience-program checkbox, Agree and Skip. Each
 * event goes to PrivacyUi.eventListener; the actions go to PrivacyUi.callbacks.
 */
public class PrivacyBaseActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Event ids passed to PrivacyUi.eventListener, one per user step; they must stay distinct.
     */
    public static final int EVENT_SHOW = 11750;
    public static final int EVENT_AGREE = 11751;
    public static final int EVENT_SKIP = 11752;
    public static final int EVENT_POLICY = 11753;
    public static final int EVENT_CHECK = 11754;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.privacy_agree).setOnClickListener(this);
        findViewById(R.id.privacy_skip).setOnClickListener(this);
        CheckBox checkBox = (CheckBox) findViewById(R.id.privacy_checkbox);
        // The stored value is set before the listener is attached, so restoring it does not send
        // EVENT_CHECK or write the value back.
        checkBox.setChecked(PrivacyUi.callbacks.isChecked());
        checkBox.setOnCheckedChangeListener(this);
        // Sent on every onCreate, so a recreated activity reports another show.
        onEvent(EVENT_SHOW);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.privacy_policy) {
            onEvent(EVENT_POLICY);
            PrivacyUi.callbacks.openPrivacyPolicy();
        } else if (id == R.id.privacy_agree) {
            onEvent(EVENT_AGREE);
            // Launcher is told before the callback runs and before the activity finishes; Skip
            // keeps the same order.
            Launcher.onPrivacyAnswered(this);
            PrivacyUi.callbacks.onAgree();
            finish();
        } else if (id == R.id.privacy_skip) {
            onEvent(EVENT_SKIP);
            Launcher.onPrivacyAnswered(this);
            PrivacyUi.callbacks.onSkip();
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new value is stored first, so the listener that gets EVENT_CHECK can already read it
        // from the callbacks.
        PrivacyUi.callbacks.setChecked(isChecked);
        onEvent(EVENT_CHECK);
    }

    private void onEvent(int eventId) {
        PrivacyUi.eventListener.onEvent(this, eventId);
    }
}
