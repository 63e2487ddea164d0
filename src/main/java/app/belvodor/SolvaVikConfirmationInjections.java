/*
 * Static setter that stores the given MainActivityOverlay in the fragment's bottomNavController
 * field, with no null check.
 */
package app.belvodor;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikConfirmationFragment;

public final class SolvaVikConfirmationInjections {
  public static void setViewModelFactory(SolvaVikConfirmationFragment impl,
      MainActivityOverlay factory) {
    impl.bottomNavController = factory;
  }
}
