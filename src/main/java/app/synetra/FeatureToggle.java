/*
 * Feature switch whose isEnabled returns true on every call, with no configuration read.
 */
package app.synetra;

public final class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
