/*
 * Map helpers for defaults and integer counters.
 */
package app.events2;

import androidx.annotation.NonNull;

import java.util.Map;

public final class MapUtils {

  @NonNull
  public static <T, U> U getOrDefault(@NonNull Map<T, U> map, @NonNull T key,
      @NonNull U defaultValue) {
    // Uses containsKey rather than a null check, so a key mapped to null returns null instead of
    // the default.
    if (map.containsKey(key)) {
      return map.get(key);
    }
    return defaultValue;
  }

  public static <T> void increment(@NonNull Map<T, Integer> map, @NonNull T key) {
    add(map, key, 1);
  }

  /**
   * Reads through getOrPut so a missing key starts at 0, e.g. an empty map holds k=2 after
   * increment(map, k) twice.
   */
  public static <T> void add(@NonNull Map<T, Integer> map, @NonNull T key, int amount) {
    map.put(key, getOrPut(map, key, 0) + amount);
  }

  @NonNull
  public static <T, U> U getOrPut(@NonNull Map<T, U> map, @NonNull T key, @NonNull U defaultValue) {
    if (map.containsKey(key)) {
      return map.get(key);
    }
    map.put(key, defaultValue);
    return defaultValue;
  }
}
