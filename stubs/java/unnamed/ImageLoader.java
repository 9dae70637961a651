package unnamed;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

/**
 * Stand-in for the image loading library: no network here, so a remote url shows the placeholder;
 * a local uri (file:, content:, android.resource:) is set directly.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    public static void loadImage(ImageView view, String url, int placeholder) {
        Log.d(TAG, "loadImage " + url);
        if (url != null && !url.startsWith("http")) {
            view.setImageURI(Uri.parse(url));
        } else if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }
}
