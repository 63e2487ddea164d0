/*
 * Static setter that stores the given MainActivityOverlay in the fragment's bottomNavController
 * field; a null argument is stored as is.
 */
package app.belvodor;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikUserNotEligibleFragment;

public final class SolvaVikUserNotEligibleInjections {
  public static void setViewModelFactory(SolvaVikUserNotEligibleFragment impl,
      MainActivityOverlay factory) {
    impl.bottomNavController = factory;
  }
}
