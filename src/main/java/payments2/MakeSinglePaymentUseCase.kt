/*
 * Builds and sends a single payment request from the given payment details. The request is signed
 * with a hash of eleven payment fields joined by "|", and the last of those fields is a payment
 * token read from the web session bridge. The paid-until option is worked out once and used in
 * both the signature and the request. The repository's result is returned unchanged.
 */
package payments2

import app.util2.DateFormatter
import app.util3.CryptoUtils
import app.result.DataState
import app.webbridge.WebSessionBridge
import payments.sca.PayeeSelectionRepository
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption
import uk.co.zaldarix.mobile.bag.payments.models.PaymentRequest
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import javax.inject.Inject

class MakeSinglePaymentUseCase @Inject constructor(
    private val makeSinglePaymentRepository: PayeeSelectionRepository,
    private val senchaBridge: WebSessionBridge
) {
    suspend fun makeSinglePayment(createPaymentDetails: CreatePaymentDetails): DataState<PaymentResult> {
        // A JSON-null session value becomes an empty string, so the signature is still computed
        // and the seed keeps its last segment.
        val paymentToken = senchaBridge.getSession("__predefined__paymentToken").let {
            if (it.isJsonNull) "" else it.asString
        }

        // Any final payment date selects SpecificDate, and no final date selects FurtherNotice.
        // The chosen option goes into the seed as its intValue and into the request as the enum.
        val paidUntilOption = if(createPaymentDetails.finalPaymentDate != null) PaidUntilOption.SpecificDate else PaidUntilOption.FurtherNotice
        // A null formatter result becomes an empty segment. With no final date the seed therefore
        // reads "…|<freq>||<ref>|<token>", so it always has eleven segments and ten pipes.
        val formattedFirstPaymentDate = DateFormatter.formatDateTimeSeconds(createPaymentDetails.firstPaymentDate).orEmpty()
        val formattedFinalPaymentDate = DateFormatter.formatDateTimeSeconds(createPaymentDetails.finalPaymentDate).orEmpty()
        // Only the seed gets the empty fallback, while the request below receives the raw,
        // possibly null editedReference.
        val additionalReference = createPaymentDetails.editedReference.orEmpty()

        // Pipe-separated payment fields plus the bridge's payment token, hashed into the request signature
        val paymentSignatureSeedList = arrayOf(
            createPaymentDetails.accountIndex,
            createPaymentDetails.linkedPaymentType.intValue,
            createPaymentDetails.transactionId,
            createPaymentDetails.amount,
            formattedFirstPaymentDate,
            createPaymentDetails.isRegularPayment,
            paidUntilOption.intValue,
            createPaymentDetails.paymentFrequency.intValue,
            formattedFinalPaymentDate,
            additionalReference,
            paymentToken
        ).joinToString("|")

        // The seed's field order determines the hash, so reordering the array changes every
        // signature.
        val paymentSignature = paymentSignatureSeedList
            .let { input -> CryptoUtils.hashString(input) }

        // The arguments are positional, so their order must follow the PaymentRequest constructor.
        // The purpose and channel titles are sent but are not part of the signature.
        val paymentRequest = PaymentRequest(
            paymentSignature,
            createPaymentDetails.accountIndex,
            createPaymentDetails.linkedPaymentType,
            createPaymentDetails.transactionId,
            createPaymentDetails.amount,
            createPaymentDetails.firstPaymentDate,
            createPaymentDetails.isRegularPayment,
            paidUntilOption,
            createPaymentDetails.paymentFrequency,
            createPaymentDetails.finalPaymentDate,
            createPaymentDetails.editedReference,
            createPaymentDetails.paymentPurposeTitle,
            createPaymentDetails.paymentChannelTitle
        )

        return makeSinglePaymentRepository.makePayment(paymentRequest)
    }

}
