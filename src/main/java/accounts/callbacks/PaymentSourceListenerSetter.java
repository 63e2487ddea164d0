/*
 * Sets a fragment's bottomNavController field to the given MainActivityOverlay in a single field
 * write with no checks, so a null overlay is stored as is.
 */
package accounts.callbacks;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountFragment;

public final class PaymentSourceListenerSetter {
    public static void injectListener(PaymentSourceAccountFragment paymentSourceAccountFragment,
                                      MainActivityOverlay mainActivityOverlay) {
        paymentSourceAccountFragment.bottomNavController = mainActivityOverlay;
    }
}
