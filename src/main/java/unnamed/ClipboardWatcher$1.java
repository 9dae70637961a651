package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The system clipboard listener: reads the primary clip's text and hands it to every listener.
 */
public final class ClipboardWatcher$1 implements ClipboardManager.OnPrimaryClipChangedListener {
    final ClipboardWatcher watcher;

    public ClipboardWatcher$1(ClipboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onPrimaryClipChanged() {
        ClipData clip = watcher.clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        List<ClipboardWatcher.ClipboardListener> copy;
        synchronized (watcher.listeners) {
            copy = new ArrayList<>(watcher.listeners);
        }
        for (ClipboardWatcher.ClipboardListener listener : copy) {
            listener.onClipboardChanged(text);
        }
    }
}
