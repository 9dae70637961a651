/*
 * Shows the copied text in a small overlay window with its own hide timer; show attaches it once,
 * later calls only update it, and a tap reports the text to listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvivo.browser.pro.R;

/**
 * A small floating view over other apps with the copied text; it hides itself after a few seconds.
 */
public class FloatCopyView extends TextView implements View.OnClickListener {
    private final WindowManager windowManager;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private String text;
    public Listener listener;

    public interface Listener {
        void onTextClick(String text);
    }

    public FloatCopyView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(getResources().getColor(R.color.blue));
        setTextColor(getResources().getColor(R.color.white));
        setMaxLines(2);
        // 12 dp on all sides, rounded down by the cast.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setOnClickListener(this);
    }

    public void show(String text, boolean fromAction) {
        this.text = text;
        setText(getResources().getString(R.string.float_copy_search, text));
        // Attached only when not yet in a window, so repeated clips reuse the same overlay.
        if (getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            try {
                windowManager.addView(this, params);
            } catch (Exception e) {
                // No overlay permission: nothing is shown.
                return;
            }
        }
        // Dropping the old timer first makes each new show restart the countdown: 8 seconds when
        // fromAction, otherwise 5.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, fromAction ? 8000 : 5000);
    }

    public void hide() {
        // Cancelling the timer keeps a pending hide from running later; calling hide twice is
        // harmless because of the parent check.
        removeCallbacks(hideRunnable);
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes the raw copied text, not the formatted label.
            listener.onTextClick(text);
        }
    }
}
