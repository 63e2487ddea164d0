/*
 * Holds the fully qualified PaymentReferenceCacheErrorViewModel class name in a non-final static
 * string.
 */
package app.transactiondetails2;

public final class PaymentReferenceCacheErrorNames {
    public static String paymentReferenceCacheErrorName =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.PaymentReferenceCacheErrorViewModel";
}
