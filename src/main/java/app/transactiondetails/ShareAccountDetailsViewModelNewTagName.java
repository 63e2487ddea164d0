/*
 * Holds a fully qualified view model class name as a non-final static string.
 */
package app.transactiondetails;

public final class ShareAccountDetailsViewModelNewTagName {
  public static String className = "uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsViewModelNew";
}
