/*
 * Stores one flag, whether the user opted in on the privacy screen, through PrefsHelper under
 * KEY_ENABLED. Each getInstance call builds a new wrapper, and the wrapper keeps no state besides
 * the context.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the user joined the experience program (the privacy screen's checkbox).
 */
public class UserPrivacyStore {
    public static final String KEY_ENABLED = "sp_key_user_experience_enabled";

    public final Context context;

    private UserPrivacyStore(Context context) {
        this.context = context;
    }

    public static UserPrivacyStore getInstance(Context context) {
        // The application context is kept rather than the caller's, so the store never holds on to
        // an activity.
        return new UserPrivacyStore(context.getApplicationContext());
    }

    public boolean isEnabled() {
        return PrefsHelper.getBoolean(context, KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        PrefsHelper.putBoolean(context, KEY_ENABLED, enabled);
    }
}
