/*
 * Reports whether the payment-sent feature is on; it always returns true.
 */
package app.payments.submission;

public final class PaymentSentFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
