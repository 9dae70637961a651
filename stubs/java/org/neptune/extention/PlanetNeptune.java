/** Stand-in for the Neptune module-update SDK: keeps the modules and uploader it is given; no server. */
package org.neptune.extention;

import android.app.Application;
import android.util.Log;

import java.util.List;

import unnamed.UploaderBase;

public class PlanetNeptune {
    public static List<String> modules;
    public static UploaderBase uploader;

    public static void attach(Application application) {
        Log.d("PlanetNeptune", "attach");
    }

    public static void setModules(List<String> modules) {
        PlanetNeptune.modules = modules;
    }

    public static void init(Application application, UploaderBase uploader) {
        PlanetNeptune.uploader = uploader;
    }
}
