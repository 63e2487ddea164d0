/*
 * Selects a payee for a payment journey in one of two ways. A new-payee journey reads a cached
 * payee. Any other journey signs a request with a hash and sends it to the repository. That hash
 * is built from the request fields plus a payment token read from the web session bridge. Any
 * payee that comes back is written into the payment details holder for that journey.
 */
package payments2

import app.result.DataState
import app.result.data
import app.util3.CryptoUtils
import app.webbridge.WebSessionBridge
import payments.sca.PayeeSelectionRepository
import payments.sca.PaymentDetailsHolder
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedRequest
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import javax.inject.Inject

class PayeeSelectionUseCase @Inject constructor(
    private val makeSinglePaymentRepository: PayeeSelectionRepository,
    private val paymentDetailsRepo: PaymentDetailsHolder,
    private val senchaBridge: WebSessionBridge
) {
    /** selectPayee, as the payee screens call the use case directly. */
    suspend operator fun invoke(
        journey: PaymentJourney,
        accountIndex: Int,
        transactionId: String?,
        recipientId: String?,
        linkedPaymentType: LinkedPaymentType
    ): DataState<PayeeSelectedResult?> = selectPayee(journey, accountIndex, transactionId, recipientId, linkedPaymentType)

    suspend fun selectPayee(
        paymentJourney: PaymentJourney,
        accountIndex: Int,
        transactionId: String?,
        mandateId: String?,
        linkedPaymentType: LinkedPaymentType
    ): DataState<PayeeSelectedResult?> {
        // New-payee journeys return the cached payee at once, skipping the token, the hash and the
        // details update.
        if (paymentJourney == PaymentJourney.PayNewPayee) {
            return makeSinglePaymentRepository.getCachedPayee(
                accountIndex = accountIndex,
                transactionId = transactionId.orEmpty(),
            )
        }
        // The token is the last hashed field. For example, index 3, a null transaction ID, mandate
        // "M1", type value 2 and token "t" join to "3||M1|2|t", because null IDs become empty
        // fields.
        val token = senchaBridge.getSession(key = "__predefined__paymentToken").asString
        // Request fields joined with "|" and hashed to sign the request
        val payeeSelectedStr = listOf(
            accountIndex,
            transactionId.orEmpty(),
            mandateId.orEmpty(),
            linkedPaymentType.intValue,
            token,
        ).joinToString("|")
        val selectPayeeRequest = PayeeSelectedRequest(
            securityHash = CryptoUtils.instance.hashString(payeeSelectedStr),
            accountIndex = accountIndex,
            transactionId = transactionId.orEmpty(),
            mandateId = mandateId,
            linkedPaymentType = linkedPaymentType
        )
        val selectedPayee = makeSinglePaymentRepository.selectPayee(selectPayeeRequest)
        // Only a result that carries data updates the stored payee; errors are returned unchanged.
        selectedPayee.data?.let {
            paymentDetailsRepo.updatePayee(paymentJourney, it)
        }
        return selectedPayee
    }
}
