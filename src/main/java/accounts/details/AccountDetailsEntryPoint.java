/*
 * Declares the single injection method that AccountDetailsFragmentBase calls on its generated
 * component.
 */
package accounts.details;

import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsFragment;

public interface AccountDetailsEntryPoint {
    void injectAccountDetailsFragment(AccountDetailsFragment arg0);
}
