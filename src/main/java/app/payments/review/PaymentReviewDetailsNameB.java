package app.payments.review;

public final class PaymentReviewDetailsNameB {
    /**
     * Holds the payment review view model's fully qualified name as text.
     */
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel";
}
