/*
 * Callback contract: implementers receive the AccountModel that was selected.
 */
package accounts.callbacks

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

interface AccountActionListener {
    fun onAccountSelected(account: AccountModel)
}
