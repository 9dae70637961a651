/*
 * BaseAdPreloader runs preload: it checks isEnabled, then builds a fresh loader, starts it and
 * records the time. Subclasses supply those three steps.
 */
package unnamed;

import android.content.Context;

/**
 * Requests one ad ahead of time for a placement when its switch is on, and records when.
 */
public abstract class BaseAdPreloader {

    public Context context;

    /**
     * Replaced on every enabled preload; only the latest loader is kept.
     */
    public NativeAdLoader loader;

    protected BaseAdPreloader(Context context) {
        this.context = context;
    }

    public void preload() {
        if (!isEnabled()) {
            return;
        }
        loader = createLoader();
        loader.load();
        // The time is recorded right after load() is called, whatever the ad's result.
        recordAdTime();
    }

    protected abstract boolean isEnabled();

    protected abstract NativeAdLoader createLoader();

    protected abstract void recordAdTime();
}
