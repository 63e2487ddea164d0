/*
 * isEnabled always returns true, so checks of this flag always pass.
 */
package app.savedpayees;

public final class SavedPayeesFeatureFlag {

    public static boolean isEnabled() {
        return true;
    }
}
