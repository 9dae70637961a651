/** Stand-in for the Lausanne signature SDK: the signature hash is PackageHelper.getSignatureBytes. */
package org.lausanne;

import android.content.Context;

import unnamed.PackageHelper;

public class Lausanne {
    private static Lausanne instance;
    private final Context context;

    private Lausanne(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new Lausanne(context.getApplicationContext());
    }

    public static Lausanne getInstance() {
        return instance;
    }

    public byte[] getSignatureHash() {
        return PackageHelper.getSignatureBytes(context);
    }
}
