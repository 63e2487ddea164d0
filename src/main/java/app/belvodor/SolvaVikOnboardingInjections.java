/*
 * Static setter that stores the given MainActivityOverlay in the fragment's bottomNavController
 * field, with no null check.
 */
package app.belvodor;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikOnboardingFragment;

public final class SolvaVikOnboardingInjections {
  public static void setViewModelFactory(SolvaVikOnboardingFragment impl,
      MainActivityOverlay factory) {
    impl.bottomNavController = factory;
  }
}
