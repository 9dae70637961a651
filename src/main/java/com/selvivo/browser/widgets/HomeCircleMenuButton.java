/*
 * HomeCircleMenuButton draws a filled circle of the current radius at the set centre. expandCircle
 * and collapseCircle animate that radius from its present value with a ValueAnimator that
 * invalidates the view on each frame. Only one animator runs at a time, and a new call starts
 * where the last one stopped.
 */
package com.selvivo.browser.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvivo.browser.pro.R;

/**
 * A circle that grows from a centre point to cover the view, or shrinks back to nothing.
 */
public class HomeCircleMenuButton extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    /**
     * Animation length in milliseconds, as ValueAnimator takes it.
     */
    private int duration = 195;
    /**
     * At 0 nothing is drawn.
     */
    public float radius = 0;
    private ValueAnimator animator;

    public HomeCircleMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.home_circle_menu));
    }

    public void setCircleCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void expandCircle() {
        // The diagonal is the farthest any point of the view can be from a centre inside it, so
        // the circle covers the whole view. A 300x400 view gives 500. Before layout the size is 0
        // and the target is 0.
        animateRadius((float) Math.hypot(getWidth(), getHeight()));
    }

    public void collapseCircle() {
        animateRadius(0);
    }

    private void animateRadius(float to) {
        // The running animation is cancelled so two animators never write radius at once.
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current radius lets a collapse reverse a half-done expand smoothly.
        animator = ValueAnimator.ofFloat(radius, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero radius skips the draw call entirely.
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
