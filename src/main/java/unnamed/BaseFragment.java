/*
 * BaseFragment is a base for pages that the host drives through these abstract hooks, with
 * darkMode kept as a public field.
 */
package unnamed;

import android.app.Fragment;

/**
 * A page shown inside the main screen. The host tells it about focus, display and theme changes.
 */
public abstract class BaseFragment extends Fragment {
    public boolean darkMode;

    public abstract void onFocusChanged(boolean focused);

    public abstract void onDisplayChanged(boolean isDisplay);

    public abstract void onHidden();

    public abstract void loadHistory();

    public abstract void applyTheme(boolean isDarkMode);

    public abstract int getThemeMode();
}
