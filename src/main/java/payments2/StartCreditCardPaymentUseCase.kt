/*
 * Starts a credit card payment journey. It looks up the source and destination accounts by index,
 * then stores a new PaymentDetailsModel in PaymentDetailsHolder with a freshly generated UUID as
 * the transaction id.
 */
package payments2

import app.result.data
import app.util3.CryptoUtils
import app.usecases.AccountByIndexUseCase
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import payments.sca.PaymentDetailsHolder
import app.payments.models.PaymentDetailsModel
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class StartCreditCardPaymentUseCase @Inject constructor(
    private val paymentDetailsRepo: PaymentDetailsHolder,
    private val getAccountForIndex: AccountByIndexUseCase
) {

    suspend fun startCreditCardPayment(
        fromAccountIndex: Int,
        toAccountIndex: Int
    ) {
        // first() suspends until each account flow emits once, and only that first state is used.
        val fromAccountState = getAccountForIndex.getAccountByIndex(fromAccountIndex).first()
        val toAccountState = getAccountForIndex.getAccountByIndex(toAccountIndex).first()

        // Nothing is stored when the source state has no data. The destination may be null and is
        // stored as null.
        fromAccountState.data?.let { fromAccount ->

            paymentDetailsRepo.setDetails(
                PaymentDetailsModel(
                    journeyType = PaymentJourney.CreditCardPayment,
                    sourceAccount = fromAccount,
                    transactionId = CryptoUtils.generateUuid(),
                    destinationAccount = toAccountState.data
                )
            )
        }
    }
}
