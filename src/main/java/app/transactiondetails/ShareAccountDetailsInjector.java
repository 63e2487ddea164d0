/*
 * Injection entry point that the share account details fragment base casts its generated component
 * to.
 */
package app.transactiondetails;

import uk.co.zaldarix.mobile.ui.transactions.ShareAccountDetailsFragmentNew;

public interface ShareAccountDetailsInjector {
  void injectFragment(ShareAccountDetailsFragmentNew destination);
}
