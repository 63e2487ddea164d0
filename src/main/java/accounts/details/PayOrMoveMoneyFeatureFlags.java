/*
 * isEnabled contains no condition and always returns true.
 */
package accounts.details;

public final class PayOrMoveMoneyFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
