/*
 * Builds an add-payee request for one account. It reads a payment token from the web session and
 * hashes the payee fields together with that token. It then sends the details and hash to the
 * payee selection repository and returns the repository's result unchanged.
 */
package payments2

import app.result.DataState
import app.util3.CryptoUtils
import app.webbridge.WebSessionBridge
import javax.inject.Inject
import payments.sca.PayeeSelectionRepository
import uk.co.zaldarix.mobile.bag.payments.models.NewPayeeDetails
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult

class AddNewPayeeUseCase @Inject constructor(
    private val makeSinglePaymentRepository: PayeeSelectionRepository,
    private val senchaBridge: WebSessionBridge,
) {
    suspend fun addNewPayee(
        accountIndex: Int,
        transactionId: String,
        name: String,
        nickname: String,
        sortCode: String,
        accountNumber: String,
        reference: String,
    ): DataState<PayeeSelectedResult?> {
        val tokenJson = senchaBridge.getSession("__predefined__paymentToken")
        // An absent token is hashed as an empty string
        val token = if (tokenJson.isJsonNull) "" else tokenJson.asString

        // The hash covers these fields in this exact order, joined with "|" (for example
        // "t1|A|B|..."), so reordering, adding or dropping a field changes every hash produced.
        val newPayeeHash = CryptoUtils.hashString(
            listOf(
                transactionId,
                name,
                nickname,
                sortCode,
                accountNumber,
                reference,
                token,
            ).joinToString("|").toString(),
        )

        // The nickname is sent as the description field.
        val newPayeeDetails = NewPayeeDetails(
            securityHash = newPayeeHash,
            transactionId = transactionId,
            name = name,
            description = nickname,
            sortCode = sortCode,
            accountNumber = accountNumber,
            referenceNumber = reference,
        )
        return makeSinglePaymentRepository.addNewPayee(accountIndex, newPayeeDetails)
    }
}
