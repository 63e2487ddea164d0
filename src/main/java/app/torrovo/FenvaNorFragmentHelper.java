package app.torrovo;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.customer.FenvaNorTermsAndConditionsFragment;

/**
 * Sets injected members on the balance alerts fragment.
 */
public final class FenvaNorFragmentHelper {

  /**
   * Stores vm as the fragment's bottomNavController, replacing any earlier value; null is stored
   * as given.
   */
  public static void assignViewModel(FenvaNorTermsAndConditionsFragment fragment, MainActivityOverlay vm) {
    fragment.bottomNavController = vm;
  }
}
