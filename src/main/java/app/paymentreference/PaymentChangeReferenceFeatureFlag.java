/*
 * Reports the payment change-reference feature as on; isEnabled always returns true.
 */
package app.paymentreference;

public final class PaymentChangeReferenceFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}
