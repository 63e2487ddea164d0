package app.transactiondetails;

import kotlinx.coroutines.CoroutineDispatcher;

import uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsFragmentNew;

public final class ShareAccountDetailsFragmentInjection {
  public static void setListener(ShareAccountDetailsFragmentNew destination, CoroutineDispatcher dispatcher) {
    // Direct field assignment; a later call replaces the earlier dispatcher.
    destination.dispatcher = dispatcher;
  }
}
