/*
 * Records a payment journey for a source account found by index. The details go into
 * PaymentDetailsHolder together with the caller's transaction id, destination account and linked
 * account details.
 */
package payments2

import app.payments.models.LinkedAccountModel
import app.result.data
import kotlinx.coroutines.flow.first
import payments.sca.PaymentDetailsHolder
import app.payments.models.PaymentDetailsModel
import app.usecases.AccountByIndexUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import javax.inject.Inject

class StartPaymentUseCase  @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder,
    private val getAccountForIndex: AccountByIndexUseCase
) {

    suspend fun startPayment(
        journeyType: PaymentJourney,
        accountIndex: Int,
        transactionId: String,
        destinationAccount: AccountModel?,
        linkedAccountDetails: LinkedAccountModel?
    ) {
        // Only the first state the account flow emits is used.
        val accountDataState = getAccountForIndex.getAccountByIndex(accountIndex).first()

        // If that state carries no account data, the method returns without calling setDetails.
        accountDataState.data?.let { fromAccount ->

            paymentDetailsRepo.setDetails(
                PaymentDetailsModel(
                    journeyType,
                    fromAccount,
                    transactionId,
                    linkedAccountDetails = linkedAccountDetails,
                    destinationAccount = destinationAccount
                )
            )
        }

    }
}
