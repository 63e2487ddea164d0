package app.fingerprint;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds unmodifiable maps from entries, as Map.ofEntries does: a null key or value, or a repeated
 * key, is rejected.
 */
public final class MapFactory {

    private MapFactory() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> ofEntries(Map.Entry<? extends K, ? extends V>... entries) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Map.Entry<? extends K, ? extends V> entry : entries) {
            K key = entry.getKey();
            V value = entry.getValue();
            if (key == null || value == null) {
                throw new NullPointerException("null key or value");
            }
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return Collections.unmodifiableMap(map);
    }
}
