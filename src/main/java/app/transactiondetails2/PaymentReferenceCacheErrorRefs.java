/*
 * Same class name as PaymentReferenceCacheErrorNames, kept in a separate non-final static field.
 */
package app.transactiondetails2;

public final class PaymentReferenceCacheErrorRefs {
    public static String paymentReferenceCacheErrorRef =
        "uk.co.zaldarix.mobile.ui.accounts.transactionDetails.PaymentReferenceCacheErrorViewModel";
}
