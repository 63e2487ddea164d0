// Stand-in for an obfuscated class of the Adobe mobile SDK (the Adobe SDK is not served by the
// registry): m tracks an action with its context data. Actions are kept in memory (the latest
// 100) instead of being sent.
package com.adobe.marketing.mobile;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class t0_2 {
    private static final int KEPT = 100;
    private static final List<Map.Entry<String, Map<String, String>>> actions = new ArrayList<>();

    private t0_2() {
    }

    public static void m(String action, Map<String, String> contextData) {
        Map<String, String> data = contextData == null ? null : new HashMap<>(contextData);
        synchronized (actions) {
            if (actions.size() == KEPT) {
                actions.remove(0);
            }
            actions.add(new AbstractMap.SimpleImmutableEntry<>(action, data));
        }
    }

    public static List<Map.Entry<String, Map<String, String>>> getTrackedActions() {
        synchronized (actions) {
            return new ArrayList<>(actions);
        }
    }
}
