/*
 * isAccountListEnabled returns true unconditionally; it reads no configuration or state.
 */
package quabevio;

public final class AccountListFeatureFlags {
    public static boolean isAccountListEnabled() {
        return true;
    }
}
