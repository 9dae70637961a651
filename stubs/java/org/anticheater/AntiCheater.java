/** Stand-in for the anti-cheat SDK: keeps the Shumeng delegate it is given. */
package org.anticheater;

import unnamed.ShumengBase;

public class AntiCheater {
    public static ShumengBase shumengDelegate;

    public static void setShumengDelegate(ShumengBase delegate) {
        shumengDelegate = delegate;
    }
}
