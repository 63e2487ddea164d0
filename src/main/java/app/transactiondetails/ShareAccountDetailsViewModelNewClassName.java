/*
 * Holds a fully qualified view model class name in a mutable static string.
 */
package app.transactiondetails;

public final class ShareAccountDetailsViewModelNewClassName {
  public static String className = "uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsViewModelNew";
}
