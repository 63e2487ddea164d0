/*
 * Null-tolerant helpers for equality, exact class comparison and hashing.
 */
package app.util5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ObjectUtils {
    /**
     * Starts at 7 and folds in each value as 31 times the running hash plus its hash, with null
     * counting as 0; no values give 7 and a single null gives 217.
     */
    public static int hash(@NonNull Object... values) {
        int hash = 7;
        for (Object value : values) {
            hash = 31 * hash + hashCodeOf(value);
        }
        return hash;
    }

    /**
     * Two nulls count as the same; one null gives false; classes must match exactly, so a subclass
     * differs from its parent.
     */
    public static boolean sameClass(@Nullable Object one, @Nullable Object two) {
        if (one == two) {
            return true;
        }

        if (one == null || two == null) {
            return false;
        }

        return one.getClass() == two.getClass();
    }

    /**
     * Falls back to one.equals, so the first argument's equals decides cases where equality is not
     * symmetric.
     */
    public static boolean objectsEqual(@Nullable Object one, @Nullable Object two) {
        if (one == two) {
            return true;
        }

        if (one == null || two == null) {
            return false;
        }

        return one.equals(two);
    }

    public static int hashCodeOf(@Nullable Object object) {
        if (object != null) {
            return object.hashCode();
        }

        return 0;
    }
}
