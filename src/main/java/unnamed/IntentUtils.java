/*
 * Starts voice search for the search boxes and picks an indicator colour for each engine key.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.Log;

/**
 * Intents the search boxes start, and the engines' brand colours.
 */
public class IntentUtils {
    public static final int REQUEST_VOICE_SEARCH = 4097;

    /**
     * Asks the speech recogniser for a query; the words come back to the activity's
     * onActivityResult with REQUEST_VOICE_SEARCH and RecognizerIntent.EXTRA_RESULTS.
     */
    public static void startVoiceSearch(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // At most one guess comes back.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        try {
            activity.startActivityForResult(intent, REQUEST_VOICE_SEARCH);
        } catch (ActivityNotFoundException e) {
            // Without a recogniser the tap does nothing beyond this log.
            Log.w("IntentUtils", "no speech recogniser", e);
        }
    }

    /**
     * The colour of the indicator under the engine icon, by engine key.
     */
    public static int getEngineColor(String engine) {
        // Keys match case-insensitively and a null key matches none, so unknown or null keys get
        // the last value.
        if ("google".equalsIgnoreCase(engine)) return 0xFF4285F4;
        if ("bing".equalsIgnoreCase(engine)) return 0xFF00809D;
        if ("yahoo".equalsIgnoreCase(engine)) return 0xFF6001D2;
        if ("duckduckgo".equalsIgnoreCase(engine)) return 0xFFDE5833;
        return 0xFF2F80ED;
    }
}
