/*
 * CenterAnimation scales the view by interpolatedTime around the given pivot, so it grows from
 * nothing at 0 to full size at 1.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from nothing to full size around a pivot point.
 */
public class CenterAnimation extends Animation {
    public static final int DEFAULT_MODE = 0;

    /**
     * The pivot is in the animated view's own pixels, as passed in.
     */
    private final float pivotX;
    private final float pivotY;

    public CenterAnimation(float pivotX, float pivotY, int mode) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: at 0.5 with pivot (100,100), a point at (200,100) is drawn at (150,100).
        t.getMatrix().setScale(interpolatedTime, interpolatedTime, pivotX, pivotY);
    }
}
