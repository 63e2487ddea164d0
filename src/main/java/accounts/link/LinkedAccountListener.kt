package accounts.link

import app.payments.models.LinkedAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/**
 * Listener notified when an account has been linked.
 */
interface LinkedAccountListener {

    /**
     * Callback to inform the caller of the result of the account linking.
     *
     * @param account the Account the user tried to link.
     * @param linkedAccountModel the details after a successful account link; null for an account
     * that has no link.
     */
    fun onDestinationAccountSelected(account: AccountModel, linkedAccountModel: LinkedAccountModel?)
}
