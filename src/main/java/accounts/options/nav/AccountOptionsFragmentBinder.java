/*
 * Declares a single callback that receives an AccountOptionsFragment to bind.
 */
package accounts.options.nav;

import uk.co.zaldarix.mobile.ui.accounts.accountOptions.AccountOptionsFragment;

public interface AccountOptionsFragmentBinder {
    void bindFragment(AccountOptionsFragment accountOptionsFragment);
}
