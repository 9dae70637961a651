package unnamed;

import com.selvivo.browser.pro.R;

/**
 * The attribute arrays of the app's own views.
 */
public class AttrResources {
    public static final class styleable {
        public static final int[] Titlebar = R.styleable.Titlebar;
    }
}
