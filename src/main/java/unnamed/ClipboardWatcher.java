package unnamed;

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
}
