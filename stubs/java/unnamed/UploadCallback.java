/** Stand-in for the uploader SDK's event callback. */
package unnamed;

import android.os.Bundle;

public interface UploadCallback {
    void onEvent(int eventId, String url, Bundle data);
}
