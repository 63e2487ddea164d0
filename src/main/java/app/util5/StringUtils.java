/*
 * Treats null, empty and whitespace-only strings as blank, using trim().
 */
package app.util5;

import androidx.annotation.Nullable;

public class StringUtils {
    public static boolean isBlank(@Nullable String s) {
        return s == null || s.trim().isEmpty();
    }
}
