/** Stand-in for the Lachesis daemon SDK's daemon parameters: a map of values. */
package com.lachesis.common;

import java.util.HashMap;
import java.util.Map;

public class DaemonParam {
    public final Map<String, Object> values = new HashMap<>();
}
