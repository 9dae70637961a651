package com.selvivo.browser.service;

import android.text.TextUtils;

import unnamed.ClipboardWatcher;
import unnamed.FloatCopyController;
import unnamed.FloatCopyController$1;
import unnamed.FloatCopyView;
import unnamed.HistoryWriter;

/**
 * Offers newly copied text in the floating copy view.
 */
final class CoreService$2 implements ClipboardWatcher.ClipboardListener {
    final CoreService service;

    CoreService$2(CoreService service) {
        this.service = service;
    }

    @Override
    public final void onClipboardChanged(String text) {
        if (service.floatCopyController != null) {
            FloatCopyController controller = this.service.floatCopyController;
            if (HistoryWriter.isFloatCopyEnabled(controller.context)
                    && !TextUtils.isEmpty(text)) {
                // The view is created lazily on the first non-empty clip while float copy is
                // enabled.
                if (controller.view == null) {
                    controller.view = new FloatCopyView(controller.context);
                    controller.view
                            .listener = new FloatCopyController$1(controller);
                }
                // Ignored while the view is visible or when the text matches the last offered
                // text, so copying the same string twice does not show it again.
                if (!controller.view.isShown()
                        && !TextUtils.equals(controller.text, text)) {
                    if (TextUtils.isEmpty(controller.text)) {
                        controller.text = text;
                    }
                    controller.text = text;
                    controller.view.show(text, false);
                }
            }
        }
    }
}
