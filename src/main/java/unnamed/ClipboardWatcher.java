/*
 * Forwards the text of each new primary clip to the registered ClipboardListeners;
 * clipboardManager must be set before the system can call PrimaryClipListener.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the system clipboard and tells its listeners about newly copied text.
 */
public class ClipboardWatcher {
    public ClipboardManager clipboardManager;
    public ClipboardManager.OnPrimaryClipChangedListener clipListener;
    public final List<ClipboardListener> listeners = new ArrayList<>();

    public interface ClipboardListener {
        void onClipboardChanged(String text);
    }

    /**
     * The system clipboard listener: reads the primary clip's text and hands it to every listener.
     */
    public static final class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener {
        final ClipboardWatcher watcher;

        public PrimaryClipListener(ClipboardWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public final void onPrimaryClipChanged() {
            ClipData clip = watcher.clipboardManager.getPrimaryClip();
            // Only the first item counts, and clips without text (an image or an intent) are
            // ignored.
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return;
            }
            String text = clip.getItemAt(0).getText().toString();
            List<ClipboardListener> copy;
            // The list is copied under its lock, so listeners run outside the lock and may add or
            // remove listeners without disturbing the loop.
            synchronized (watcher.listeners) {
                copy = new ArrayList<>(watcher.listeners);
            }
            for (ClipboardListener listener : copy) {
                listener.onClipboardChanged(text);
            }
        }
    }
}
