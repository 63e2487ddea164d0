/*
 * isEnabled has no condition and always returns true.
 */
package payments.scamwarning;

public final class PaymentPurposeFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
