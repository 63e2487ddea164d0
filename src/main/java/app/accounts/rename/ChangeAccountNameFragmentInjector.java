/*
 * Member-injection helper that only assigns the given MainActivityOverlay to the account-rename
 * fragment's bottomNavController field.
 */
package app.accounts.rename;

import app.di.MainActivityOverlay;

import uk.co.zaldarix.mobile.ui.accounts.renameaccount.ChangeAccountNameFragment;

public final class ChangeAccountNameFragmentInjector {
  public static void injectNavigator(
      ChangeAccountNameFragment fragment, MainActivityOverlay navigator) {
    fragment.bottomNavController = navigator;
  }
}
