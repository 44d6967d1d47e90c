// Stand-in for the xinmeng marker SDK (install/launch markers sent to its server, which can't be
// had): it only counts each marker.
package com.xinmeng.xm;

import java.util.HashMap;
import java.util.Map;

public class XMMarker {

    private static final Map<String, Integer> counts = new HashMap<>();

    private static synchronized void mark(String name) {
        Integer n = counts.get(name);
        counts.put(name, n == null ? 1 : n + 1);
    }

    public static void marker3() {
        mark("marker3");
    }

    public static void marker4() {
        mark("marker4");
    }

    public static void marker5() {
        mark("marker5");
    }

    public static synchronized int count(String name) {
        Integer n = counts.get(name);
        return n == null ? 0 : n;
    }
}
