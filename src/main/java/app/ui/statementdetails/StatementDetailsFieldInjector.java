/*
 * Static helper that stores the given MainActivityOverlay in the statement details fragment's
 * bottomNavController field, replacing any earlier value.
 */
package app.ui.statementdetails;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsFragment;

public final class StatementDetailsFieldInjector {
  public static void injectFactory(
      StatementDetailsFragment statementDetailsFragment,
      MainActivityOverlay factory) {
    statementDetailsFragment.bottomNavController = factory;
  }
}
