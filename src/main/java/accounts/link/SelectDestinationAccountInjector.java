/*
 * Sets the fragment's bottomNavController field straight to the given MainActivityOverlay by plain
 * assignment; this is the only thing the method sets.
 */
package accounts.link;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountFragment;

public final class SelectDestinationAccountInjector {
    public static void injectViewModelFactory(
                    final SelectDestinationAccountFragment selectDestinationAccount,
                    final MainActivityOverlay manager) {
        selectDestinationAccount.bottomNavController = manager;
    }
}
