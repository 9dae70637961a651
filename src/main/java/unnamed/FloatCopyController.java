/*
 * Holds the context, last text and floating view, and turns a tap on the view into a web search in
 * the browser activity.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * Offers the last copied text in a floating view; CoreService creates the view on the first clip.
 */
public class FloatCopyController {
    public Context context;
    public String text;
    public FloatCopyView view;

    public FloatCopyController(Context context) {
        this.context = context;
    }

    /**
     * The floating view's listener: a tap searches the copied text in the browser.
     */
    public static final class TextClickListener implements FloatCopyView.Listener {
        final FloatCopyController controller;

        public TextClickListener(FloatCopyController controller) {
            this.controller = controller;
        }

        @Override
        public final void onTextClick(String text) {
            // The overlay is removed before the browser opens, so it does not sit on top of it.
            controller.view.hide();
            Intent intent = new Intent(controller.context, SuperBrowserActivity.class);
            intent.setAction(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, text);
            // Needed because the context may be a service rather than an activity, and such a
            // start requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            controller.context.startActivity(intent);
        }
    }
}
