/*
 * Assigns the given MainActivityOverlay to the fragment's bottomNavController field, overwriting
 * any earlier value, with no null check.
 */
package app.savedpayees;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeeDetailsFragment;

public final class SavedPayeeDetailsInjection {

    public static void setViewModel(
            SavedPayeeDetailsFragment fragment,
            MainActivityOverlay viewModel) {
        fragment.bottomNavController = viewModel;
    }
}
