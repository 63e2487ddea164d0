/*
 * Stores the supplied MainActivityOverlay directly in a PaymentSubmissionFragment's
 * bottomNavController field, with no checks, so null is stored as given.
 */
package app.payments.submission;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionFragment;

public final class PaymentSubmissionFragmentSetter {

    public static void injectViewModelFactory(
            PaymentSubmissionFragment fragment,
            MainActivityOverlay bottomNavController) {
        fragment.bottomNavController = bottomNavController;
    }
}
