/*
 * Sets a fragment's bottomNavController field to the given MainActivityOverlay; injectViewModel
 * does nothing else.
 */
package payments.payeedetails;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.payeeDetails.PayeeDetailsFragment;

public final class PayeeDetailsViewModelInjector {

    public static void injectViewModel(PayeeDetailsFragment payeeDetailsFragment, MainActivityOverlay context) {
        payeeDetailsFragment.bottomNavController = context;
    }

}
