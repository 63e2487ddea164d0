package app.hilt;

import uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchFragment;

public final class FragmentViewModelFactorySetter {
    /**
     * Only assigns the dispatcher to ioDispatcher; no factory is involved.
     */
    public static void setViewModelFactory(TransactionSearchFragment transactionSearchFragment, og.l0_2 dispatcher) {
        transactionSearchFragment.ioDispatcher = dispatcher;
    }
}
