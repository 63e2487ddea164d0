/*
 * Holds a fully qualified view model class name in a mutable static string.
 */
package app.editlimit;

public final class BeforeYouApplyViewModelClassName {
  public static String className = "uk.co.zaldarix.mobile.ui.accounts.overdraft.BeforeYouApplyViewModel";
}
