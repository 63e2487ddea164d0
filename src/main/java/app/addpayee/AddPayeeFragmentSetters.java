/*
 * Writes the given MainActivityOverlay, passed in as viewModel, into the fragment's
 * bottomNavController field.
 */
package app.addpayee;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeFragment;

public final class AddPayeeFragmentSetters {

    public static void setViewModel(
        AddPayeeFragment fragment, MainActivityOverlay viewModel) {
        fragment.bottomNavController = viewModel;
    }
}
