/*
 * Holds one static helper that stores the given MainActivityOverlay in the fragment's
 * bottomNavController field; the fragment argument must be non-null.
 */
package app.ui.damagedcards;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsConfirmAddressFragment;

public final class DamagedCardsConfirmAddressInjectionModule {
  public static void injectViewModelFactory(DamagedCardsConfirmAddressFragment fragment, MainActivityOverlay bottomNavController) {
    fragment.bottomNavController = bottomNavController;
  }
}
