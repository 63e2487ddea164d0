/*
 * Holds one static helper that assigns the given MainActivityOverlay to the fragment's
 * bottomNavController field; the fragment must be non-null.
 */
package app.ui.damagedcards;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderConfirmedFragment;

public final class OrderConfirmedInjectionModule {
  public static void injectViewModelFactory(OrderConfirmedFragment fragment, MainActivityOverlay bottomNavController) {
    fragment.bottomNavController = bottomNavController;
  }
}
