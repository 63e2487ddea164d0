package app.transactiondetails;

import scopes.AppScope;

import uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsFragmentNew;

public final class ShareAccountDetailsFragmentInjection {
  public static void setListener(ShareAccountDetailsFragmentNew destination, AppScope scope) {
    // Direct field assignment; a later call replaces the earlier scope.
    destination.scope = scope;
  }
}
