/*
 * Checks that AnimatorFrameListener holds a ValueAnimator at its start until the view has drawn.
 * It then lets the animator jump once to 16 ms of play time, after which play time is followed
 * normally. The listener needs both the animator it is added to and the view whose draw passes it
 * watches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatorFrameListenerTest {
    @Test
    public void skipsTheWastedFirstFrameThenJumpsOnceTo16ms() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // With a null interpolator and 0 to 1000 over 1000 ms, the animated value equals the play
        // time in milliseconds.
        ValueAnimator animation = ValueAnimator.ofFloat(0, 1000).setDuration(1000);
        animation.setInterpolator(null);
        AnimatorFrameListener listener = new AnimatorFrameListener(animation, view);
        animation.addListener(listener);
        animation.start();
        // no frame drawn yet: the update is wasted, the animation stays at its start
        animation.setCurrentPlayTime(300);
        assertEquals(0f, (float) animation.getAnimatedValue(), 0.01);
        // one frame drawn and more than 16 ms later: one jump to 16 ms
        view.getViewTreeObserver().dispatchOnDraw();
        Thread.sleep(20);
        animation.setCurrentPlayTime(300);
        assertEquals(16f, (float) animation.getAnimatedValue(), 0.01);
        // The same 300 ms request now goes through unchanged, so the hold lasts for one update
        // only.
        animation.setCurrentPlayTime(300);
        assertEquals(300f, (float) animation.getAnimatedValue(), 0.01);
        animation.end();
    }
}
