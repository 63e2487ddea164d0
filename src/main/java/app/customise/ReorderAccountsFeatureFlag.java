/*
 * Reports the reorder accounts feature as on; isEnabled always returns true.
 */
package app.customise;

public final class ReorderAccountsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
