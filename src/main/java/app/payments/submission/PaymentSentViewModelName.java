/*
 * Holds the fully qualified class name of the payment-sent view model.
 */
package app.payments.submission;

public final class PaymentSentViewModelName {
    public static String viewModelClassName =
            "uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSentViewModel";
}
