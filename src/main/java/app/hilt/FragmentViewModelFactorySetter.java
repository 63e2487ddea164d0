/*
 * Hands a coroutine dispatcher to a TransactionSearchFragment by writing it straight into the
 * fragment's public ioDispatcher field.
 */
package app.hilt;

import uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchFragment;

public final class FragmentViewModelFactorySetter {
    public static void setViewModelFactory(TransactionSearchFragment transactionSearchFragment, kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        transactionSearchFragment.ioDispatcher = dispatcher;
    }
}
