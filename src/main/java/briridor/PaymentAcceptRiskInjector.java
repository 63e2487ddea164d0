/*
 * Static setter that stores a MainActivityOverlay into the bottomNavController field of the
 * PaymentAcceptRiskFragment given as its first argument.
 */
package briridor;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentAcceptRiskFragment;

public final class PaymentAcceptRiskInjector {

    public static void injectFragmentDependency(
            PaymentAcceptRiskFragment bottomNavController,
            MainActivityOverlay bottomNavControllerImpl) {
        bottomNavController.bottomNavController = bottomNavControllerImpl;
    }
}
