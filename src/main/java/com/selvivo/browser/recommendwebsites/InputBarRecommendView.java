/*
 * Wraps an AssistInputBar in a FrameLayout and forwards the search listener and the top-site
 * callback to it.
 */
package com.selvivo.browser.recommendwebsites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;
import com.selvivo.browser.widgets.AssistInputBar;

import unnamed.SearchListener;

public class InputBarRecommendView extends FrameLayout {

    private AssistInputBar inputBar;

    public InputBarRecommendView(Context context) {
        super(context);
    }

    public InputBarRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bar exists only after onFinishInflate, which runs when the view is inflated from
        // XML; both setters dereference it, so they must be called after inflation.
        inputBar = new AssistInputBar(getContext());
        addView(inputBar);
    }

    public void setUiController(SearchListener uiController){
        inputBar.setUiController(uiController);
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.AddTopSiteCallback addTopSiteCallback){
        inputBar.setAddTopSiteCallback(addTopSiteCallback);
    }
}
