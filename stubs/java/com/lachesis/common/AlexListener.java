/** Stand-in for the Lachesis daemon SDK's log listener. */
package com.lachesis.common;

import android.os.Bundle;

public interface AlexListener {
    void log(int eventId, Bundle data);
}
