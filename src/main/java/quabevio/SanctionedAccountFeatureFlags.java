/*
 * isSanctionedAccountListEnabled returns true unconditionally; it reads no configuration or state.
 */
package quabevio;

public final class SanctionedAccountFeatureFlags {
    public static boolean isSanctionedAccountListEnabled() {
        return true;
    }
}
