/*
 * bindViewModel stores the given overlay in the fragment's bottomNavController field, replacing
 * any earlier value, with no null check.
 */
package accounts.details;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsFragment;

public final class AccountDetailsFragmentBinder {
    public static void bindViewModel(final AccountDetailsFragment fragment,
                                     final MainActivityOverlay bottomNavController) {
        fragment.bottomNavController = bottomNavController;
    }
}
