/*
 * Rebuilds the shared static volumes list each time scan runs.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the app's storage directories on the volumes that are mounted now.
 */
public class StorageHelper {
    public static final List<File> volumes = new ArrayList<>();

    public static synchronized void scan(Context context) {
        volumes.clear();
        // getExternalFilesDirs can hold null for a volume that isn't available, hence the check;
        // only mounted volumes are kept.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                volumes.add(dir);
            }
        }
    }
}
