/*
 * Feature switch whose isEnabled always returns true, checking no condition.
 */
package accounts.options.nav;

public final class CloseAccountEligibilityFlag {
    public static boolean isEnabled() {
        return true;
    }
}
