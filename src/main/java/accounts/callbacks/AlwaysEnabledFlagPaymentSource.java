/*
 * Flag check that is always on: isEnabled() takes no input and returns true.
 */
package accounts.callbacks;

public final class AlwaysEnabledFlagPaymentSource {
    public static boolean isEnabled() {
        return true;
    }
}
