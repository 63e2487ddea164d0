/*
 * Declares the method TransactionDetailsBaseFragment.injectFragment calls with its fragment.
 */
package app.transactiondetails2;

import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsFragment;

public interface TransactionDetailsInjector {
    void inject(TransactionDetailsFragment feature);
}
