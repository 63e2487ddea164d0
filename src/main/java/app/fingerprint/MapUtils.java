/*
 * Builds a one-entry map by wrapping the pair in a SimpleEntry and passing it to
 * MapFactory.ofEntries.
 */
package app.fingerprint;

import java.util.AbstractMap;
import java.util.Map;

public final class MapUtils {

    public static Map singletonMap(Object obj, Object obj2) {
        return MapFactory.ofEntries(
            new Map.Entry[]{new AbstractMap.SimpleEntry(obj, obj2)}
        );
    }
}
