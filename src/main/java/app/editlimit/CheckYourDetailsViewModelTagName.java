/*
 * Holds a fully qualified view model class name as a non-final static string.
 */
package app.editlimit;

public final class CheckYourDetailsViewModelTagName {
  public static String className = "uk.co.zaldarix.mobile.ui.accounts.overdraft.CheckYourDetailsViewModel";
}
