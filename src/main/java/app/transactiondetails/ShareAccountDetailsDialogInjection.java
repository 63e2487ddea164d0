/*
 * Sets the fragment's analyticsHelper field from the given tracker by direct assignment.
 */
package app.transactiondetails;

import analytics2.AnalyticsTracker;

public final class ShareAccountDetailsDialogInjection {
  public static void setListener(TransactionDetailsFragment2 destination,
      AnalyticsTracker analyticsHelper) {
    destination.analyticsHelper = analyticsHelper;
  }
}
