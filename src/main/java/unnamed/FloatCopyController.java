package unnamed;

import android.content.Context;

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
}
