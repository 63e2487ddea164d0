/*
 * Assigns the MainActivityOverlay argument, named viewModel, to the fragment's bottomNavController
 * field.
 */
package app.fenvanor;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.fenvanor.FenvaNorFragment;

public final class FenvaNorFragmentSetters {

    public static void setViewModel(
        FenvaNorFragment fragment, MainActivityOverlay viewModel) {
        fragment.bottomNavController = viewModel;
    }
}
