package accounts2;

import uk.co.zaldarix.mobile.ui.accounts.AccountListFragment;

public interface AccountListComponent {
    /**
     * The object returned by generatedComponent() in HiltAccountListFragment is cast to this type for injection.
     */
    void injectAccountListFragment(AccountListFragment accountListFragment);
}
