/*
 * Static slots the app fills in for the privacy screen; both are null until assigned.
 */
package unnamed;

/**
 * What the privacy screen calls back into the app.
 */
public class PrivacyUi {
    public static Callbacks callbacks;
    public static PrivacyEventListener eventListener;

    public interface Callbacks {
        void openPrivacyPolicy();

        void onAgree();

        void onSkip();

        boolean isChecked();

        void setChecked(boolean isChecked);
    }
}
