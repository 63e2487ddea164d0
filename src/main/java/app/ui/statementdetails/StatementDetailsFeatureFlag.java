/*
 * Feature switch whose isEnabled always returns true, so the feature stays on.
 */
package app.ui.statementdetails;

public final class StatementDetailsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
