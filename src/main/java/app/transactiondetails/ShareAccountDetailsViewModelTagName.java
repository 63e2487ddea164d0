/*
 * Holds a fully qualified view model class name as a non-final static string.
 */
package app.transactiondetails;

public final class ShareAccountDetailsViewModelTagName {
  public static String className = "uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsViewModel";
}
