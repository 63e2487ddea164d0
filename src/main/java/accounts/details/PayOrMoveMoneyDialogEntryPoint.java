/*
 * Declares the one inject method that PayOrMoveMoneyDialogFragmentBase invokes on its cast
 * generated component.
 */
package accounts.details;

import uk.co.zaldarix.mobile.ui.accounts.accountDetails.PayOrMoveMoneyDialogFragment;

public interface PayOrMoveMoneyDialogEntryPoint {
    void injectPayOrMoveMoneyDialogFragment(PayOrMoveMoneyDialogFragment arg0);
}
