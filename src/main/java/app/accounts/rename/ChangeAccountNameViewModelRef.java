/*
 * Keeps the account-rename view model's fully qualified class name in a public static string.
 */
package app.accounts.rename;

public final class ChangeAccountNameViewModelRef {
  public static String viewModelClassName =
      "uk.co.zaldarix.mobile.ui.accounts.renameaccount.ChangeAccountNameViewModel";
}
