package app.paymentreference;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.paymentChangeReference.PaymentChangeReferenceFragment;

/**
 * Used to provide field injections to the PaymentChangeReferenceFragment.
 */
public final class PaymentChangeReferenceInjections {
    /**
     * Sets the injected field on the fragment.
     *
     * @param instance               The injectee.
     * @param bottomNavController    to be provided for injection.
     */
    public static void injectViewModelFactory(
            PaymentChangeReferenceFragment instance,
            MainActivityOverlay bottomNavController
    ) {
        // Only bottomNavController is set; no other field on the fragment is touched.
        instance.bottomNavController = bottomNavController;
    }
}
