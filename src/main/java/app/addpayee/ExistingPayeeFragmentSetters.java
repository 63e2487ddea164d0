/*
 * Stores the MainActivityOverlay argument, named viewModel, in the fragment's bottomNavController
 * field.
 */
package app.addpayee;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.payments.addpayee.ExistingPayeeFragment;

public final class ExistingPayeeFragmentSetters {

  public static void setViewModel(
      ExistingPayeeFragment fragment, MainActivityOverlay viewModel) {
    fragment.bottomNavController = viewModel;
  }
}
