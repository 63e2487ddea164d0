/*
 * Puts a chosen account into the shared payment-details holder by building a fresh
 * PaymentDetailsModel from that account alone, leaving every other field of the model at its
 * default.
 */
package app.payments.linkedaccount

import app.payments.models.PaymentDetailsModel
import dagger.Reusable
import javax.inject.Inject
import payments.sca.PaymentDetailsHolder
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

@Reusable
public class PaymentDetailsUpdater @Inject constructor(
        private val paymentDetailsRepository: PaymentDetailsHolder
) {

    /***
     * Update the payment repository with the chosen account
     */
    fun updateAccount(accountModel: AccountModel) {
        paymentDetailsRepository.setDetails(PaymentDetailsModel(sourceAccount = accountModel))
    }
}
