/*
 * Static helper that assigns the given MainActivityOverlay to the fragment's bottomNavController
 * field, setting it from outside the fragment.
 */
package app.payments.selectpayee;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeFragment;

public final class PaymentSelectPayeeFragmentInjections {
    public static void injectNavigator(PaymentSelectPayeeFragment fragment, MainActivityOverlay navigator) {
        fragment.bottomNavController = navigator;
    }
}
