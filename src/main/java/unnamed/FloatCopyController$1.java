package unnamed;

import android.app.SearchManager;
import android.content.Intent;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * The floating view's listener: a tap searches the copied text in the browser.
 */
public final class FloatCopyController$1 implements FloatCopyView.Listener {
    final FloatCopyController controller;

    public FloatCopyController$1(FloatCopyController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTextClick(String text) {
        controller.view.hide();
        Intent intent = new Intent(controller.context, SuperBrowserActivity.class);
        intent.setAction(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}
