/** Stand-in for the anti-cheat SDK's Shumeng delegate base. */
package unnamed;

import android.content.Context;

public abstract class ShumengBase {
    public abstract void setData(String s1, String s2);

    public abstract void go(Context context, String s);
}
