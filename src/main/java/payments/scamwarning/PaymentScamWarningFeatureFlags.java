/*
 * isEnabled takes no input and always returns true.
 */
package payments.scamwarning;

public final class PaymentScamWarningFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
