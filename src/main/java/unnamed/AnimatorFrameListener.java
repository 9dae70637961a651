package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 用于对动画进行插帧的 ValueAnimator AnimatorListener
 */
public final class AnimatorFrameListener extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener {

    /**
     * These two fields are shared by all instances.
     */
    private static long frameCount;

    private static boolean running;

    private static ViewTreeObserver.OnDrawListener drawListener;

    private long firstUpdateTime = -1;

    private long startFrame;

    private View view;

    private boolean boosted;

    private boolean updating;

    // 将要插帧的动画
    public AnimatorFrameListener(ValueAnimator animation, View view) {
        this.view = view;
        animation.addUpdateListener(this);
        // counts the frames drawn, one listener for all instances, on the tree of each new view
        if (drawListener == null) {
            drawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    frameCount++;
                }
            };
        }
        view.getViewTreeObserver().removeOnDrawListener(drawListener);
        view.getViewTreeObserver().addOnDrawListener(drawListener);
        running = true;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ValueAnimator va = (ValueAnimator) animation;
        va.addUpdateListener(this);
        // Runs one update immediately when the animation starts.
        onAnimationUpdate(va);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final long currTime = System.currentTimeMillis();

        // The first update records frameCount and wall time as the baseline.
        if (firstUpdateTime == -1) {
            startFrame = frameCount;
            firstUpdateTime = currTime;
        }

        // The updating flag blocks re-entry, because setCurrentPlayTime fires update listeners
        // again.
        if (!updating && running
                && animation.getCurrentPlayTime() < animation.getDuration()) {
            updating = true;

            long delta = frameCount - startFrame;

            // No frame has passed yet within the first second.
            if (delta == 0 && currTime < firstUpdateTime + 1000) {
                // frameCount has not updated yet, so this animate will be wasted.
                // still, we need to start this animate, but we'll set it to run for 0ms instead so the
                // animation will scap ahead this frame and not actually do anything
                view.getRootView().invalidate();
                animation.setCurrentPlayTime(0);
            } else if (delta == 1 && currTime < firstUpdateTime + 1000
                    && !boosted && currTime > firstUpdateTime + 16) {
                // After exactly one frame and more than 16 ms, the animation jumps once to 16 ms,
                // about one frame at 60 fps.
                animation.setCurrentPlayTime(16);
                boosted = true;
            } else if (delta > 1) {
                // The removal is posted so the listener list is not changed during its own
                // dispatch.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        animation.removeUpdateListener(AnimatorFrameListener.this);
                    }
                });
            }
            updating = false;
        }
    }
}
