/*
 * Holds the account-rename view model's fully qualified class name as a string.
 */
package app.accounts.rename;

public final class ChangeAccountNameViewModelNames {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.accounts.renameaccount.ChangeAccountNameViewModel";
}
