package app.hilt;

import uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchFragment;

/**
 * Implemented by the component that generatedComponent() returns; injectIfNeeded casts to it.
 */
public interface FragmentInjector {
    void injectFragment(TransactionSearchFragment transactionSearchFragment);
}
