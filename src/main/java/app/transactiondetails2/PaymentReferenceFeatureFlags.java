/*
 * isPaymentReferenceEnabled returns true unconditionally; it reads no configuration or state.
 */
package app.transactiondetails2;

public final class PaymentReferenceFeatureFlags {
    public static boolean isPaymentReferenceEnabled() {
        return true;
    }
}
