/*
 * Stores the given overlay in the fragment's bottomNavController field; nothing is validated, and
 * a null overlay is stored unchanged.
 */
package app.paymenterror;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorFragment;

/**
 * Injects the MainActivityOverlay into a PaymentErrorFragment.
 */
public final class PaymentErrorViewModelBinder {

    public static void setViewModelFactory(PaymentErrorFragment paymentErrorFragment, MainActivityOverlay factory) {
        paymentErrorFragment.bottomNavController = factory;
    }
}
