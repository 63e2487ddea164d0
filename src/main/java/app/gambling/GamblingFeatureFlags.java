/*
 * Reports the gambling setting as enabled; it always returns true.
 */
package app.gambling;

public final class GamblingFeatureFlags {
    public static boolean isGamblingSettingEnabled() {
        return true;
    }
}
