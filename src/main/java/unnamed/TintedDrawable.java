/*
 * Wraps one drawable in a layer and tints it with SRC_IN, so its shape stays while its colour
 * becomes the tint.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * An icon tinted with one colour, and with a second one while pressed or selected.
 */
public class TintedDrawable extends LayerDrawable {
    private int normalColor;
    private int pressedColor;

    public TintedDrawable(Drawable drawable, int normalColor, int pressedColor) {
        // mutate stops the tint from reaching other drawables that share the same state.
        super(new Drawable[]{drawable.mutate()});
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the view passes state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        int color = normalColor;
        for (int state : states) {
            // Either state anywhere in the set picks the pressed colour; otherwise the normal
            // colour returns.
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_selected) {
                color = pressedColor;
            }
        }
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Returning true asks for a redraw on every state change.
        return true;
    }
}
