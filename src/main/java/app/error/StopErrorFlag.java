/*
 * Feature switch whose isEnabled always returns true, checking no condition.
 */
package app.error;

public final class StopErrorFlag {
    public static boolean isEnabled() {
        return true;
    }
}
