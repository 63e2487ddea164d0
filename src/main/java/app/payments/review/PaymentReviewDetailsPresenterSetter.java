package app.payments.review;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsFragment;

public final class PaymentReviewDetailsPresenterSetter {

    public static void setPresenter(PaymentReviewDetailsFragment fragment, MainActivityOverlay overlay) {
        // Stores the overlay in bottomNavController; a null overlay is stored as is.
        fragment.bottomNavController = overlay;
    }
}
