/*
 * AssistInputBar inflates its row into itself. The add button and the keyboard's Done or Enter
 * both call addSite, which turns the trimmed text into a url with HistoryStore.toUrl. When that
 * succeeds, it passes a title and the url to the AddTopSiteCallback.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.pro.R;

import unnamed.HistoryStore;
import unnamed.SearchListener;

/**
 * An input row that takes a web address and hands it to the AddTopSiteCallback.
 */
public class AssistInputBar extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    public EditText input;
    public SearchListener uiController;
    /**
     * While this is null, addSite does nothing.
     */
    private HomeTopSiteAddActivity.AddTopSiteCallback addTopSiteCallback;

    public AssistInputBar(Context context) {
        super(context);
        inflate(context, R.layout.view_assist_input_bar, this);
        input = (EditText) findViewById(R.id.assist_input);
        input.setOnEditorActionListener(this);
        findViewById(R.id.assist_add).setOnClickListener(this);
    }

    public void setUiController(SearchListener uiController) {
        this.uiController = uiController;
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.AddTopSiteCallback addTopSiteCallback) {
        this.addTopSiteCallback = addTopSiteCallback;
    }

    @Override
    public void onClick(View v) {
        addSite();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the Done action or a hardware Enter key-down. Other actions and the Enter key-up
        // return false and are left to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            addSite();
            return true;
        }
        return false;
    }

    /** Only text that is a web address is taken; its host becomes the title. */
    private void addSite() {
        // A null result means the text is not a web address, and nothing is added.
        String url = HistoryStore.toUrl(input.getText().toString().trim());
        if (url != null && addTopSiteCallback != null) {
            String title = Uri.parse(url).getHost();
            if (title.startsWith("www.")) {
                title = title.substring(4);
            }
            addTopSiteCallback.onAddTopSite(title, url);
        }
    }
}
