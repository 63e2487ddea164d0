/*
 * Declares a feature switch that is hard-wired on: isEnabled always returns true.
 */
package app.jallarel;

public final class JallaRelAlwaysEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
