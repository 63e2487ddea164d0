/*
 * A feature switch that is fixed on: isEnabled always returns true.
 */
package accounts.options.nav;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
