/*
 * Sends the pre-confirmation step of a transfer once a target is chosen. It reads a payment token
 * from the web session, hashes it together with the transaction id and both account indexes, and
 * posts the request. A returned pre-confirmation is stored in the payment details holder before
 * the state is handed back to the caller.
 */
package payments2

import app.api.toResult
import logging.Logger
import app.payments.api.MakeTransferApi
import app.result.DataState
import app.result.data
import app.result.toError
import app.util3.CryptoUtils
import app.webbridge.WebSessionBridge
import payments.sca.PaymentDetailsHolder
import uk.co.zaldarix.mobile.bag.payments.models.TransferPreConfirmation
import uk.co.zaldarix.mobile.bag.payments.models.TransferTargetSelectedRequest
import javax.inject.Inject

class PreConfirmTransferUseCase @Inject constructor(
    private val makeTransferScaApi: MakeTransferApi,
    private val paymentDetailsRepo: PaymentDetailsHolder,
    private val senchaBridge: WebSessionBridge

                               ) {

    suspend fun preConfirmTransfer(
        transactionId: String,
        fromAccountIndex: Int,
        toAccountIndex: Int
                                  ): DataState<TransferPreConfirmation> {


        val paymentToken = senchaBridge.getSession( "__predefined__paymentToken")
            .let {
                // A JSON null token becomes an empty string, so the hash input still has four
                // fields.
                if (it.isJsonNull) "" else it.asString
            }

        // For example, transaction T1 from account 2 to account 5 with token abc gives the text
        // T1|2|5|abc; changing the field order or separator changes the security hash.
        val hashData =
            arrayOf(transactionId, fromAccountIndex, toAccountIndex, paymentToken)
                .joinToString("|")

        val pairCreditCardHash = CryptoUtils.hashStringWithDefault(hashData)

        val request = TransferTargetSelectedRequest(
            securityHash = pairCreditCardHash,
            transactionId = transactionId,
            sourceAccountIndex = fromAccountIndex,
            targetAccountIndex = toAccountIndex
                                                   )

        val payeeSelectedPhase: DataState<TransferPreConfirmation> = try {
            makeTransferScaApi.payeeSelected(request).toResult()
        } catch (error: Exception) {
            // Failures are logged and converted to an error state rather than thrown.
            Logger.d(error)
            error.toError()
        }

        // When the state carries data it is saved in the holder; otherwise the stored
        // pre-confirmation is left untouched.
        payeeSelectedPhase.data()?.let(paymentDetailsRepo::updatePreConfirmation)

        return payeeSelectedPhase


    }

}
