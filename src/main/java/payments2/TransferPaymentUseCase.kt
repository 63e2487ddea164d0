/*
 * Builds a transfer request from payment details, hashes its key fields into a security value,
 * submits it, and runs an SCA challenge when the gateway reply asks for one. A session value from
 * the web bridge goes into the hash but is not sent as a request field. When the challenge returns
 * a result, that result replaces the first gateway reply before conversion to a DataState.
 * Exceptions are logged and returned as errors.
 */
package payments2

import app.api.toResult
import challenge.ChallengeRepository
import logging.Logger
import app.payments.api.MakeTransferApi
import app.payments.models.PaymentDetailsModel
import app.result.DataState
import app.result.toError
import app.util2.DateFormatter
import app.util3.CryptoUtils
import app.webbridge.WebSessionBridge
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.TransferRequest
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class TransferPaymentUseCase  @Inject constructor(
    private val makeTransferScaApi: MakeTransferApi,
    private val challengeRepository: ChallengeRepository,
    private val senchaBridge: WebSessionBridge
) {

    suspend fun makeTransfer(paymentDetails: PaymentDetailsModel): DataState<PaymentResult> {
        val paymentTokenElement = senchaBridge.getSession("__predefined__paymentToken")
        // A JSON null becomes an empty string, so the hash input always has a token position.
        val paymentToken = if (paymentTokenElement.isJsonNull) "" else paymentTokenElement.asString

        // A final payment date means the schedule ends on that date; without one, payments run
        // until further notice.
        val paidUntilOption = if (paymentDetails.paymentSchedule.finalPaymentDate != null) {
            PaidUntilOption.SpecificDate
        } else {
            PaidUntilOption.FurtherNotice
        }

        // A start date that cannot be formatted becomes an empty string. The final date stays
        // nullable so it can be blanked in the hash input but passed raw to the request.
        val startDateFormatted = DateFormatter.formatDateTimeSeconds(paymentDetails.paymentSchedule.firstPaymentDate) ?: ""
        val specificDateFormatted = DateFormatter.formatDateTimeSeconds(paymentDetails.paymentSchedule.finalPaymentDate)

        // Field order and the pipe separator define the hashed text, so changing either changes
        // the hash. Null amounts, indexes or ids render as the text null here, while the request
        // below uses 0.0, -1 and an empty string. For example, amount 12.5, source 3 and no
        // destination begin 12.5|3|null|.
        val carfsString = listOf(paymentDetails.amount,
            paymentDetails.sourceAccount.accountIndex,
            paymentDetails.destinationAccount?.accountIndex,
            paymentDetails.transactionId,
            paymentDetails.paymentSchedule.isRegularPayment,
            startDateFormatted,
            paidUntilOption.intValue,
            paymentDetails.paymentSchedule.paymentFrequency.intValue,
            specificDateFormatted ?: "",
            paymentToken
            ).joinToString(separator = "|");
        val carfs = CryptoUtils.hashStringWithDefault(carfsString)

        val transactionRequestModel = TransferRequest(
            securityHash = carfs,
            amount = paymentDetails.amount ?: 0.0,
            sourceAccountIndex = paymentDetails.sourceAccount.accountIndex,
            targetAccountIndex = paymentDetails.destinationAccount?.accountIndex ?: -1,
            transactionId = paymentDetails.transactionId ?: "",
            isRegularPayment = paymentDetails.paymentSchedule.isRegularPayment,
            initialPaymentDate = paymentDetails.paymentSchedule.firstPaymentDate,
            paidUntilOption = paidUntilOption,
            paymentFrequency = paymentDetails.paymentSchedule.paymentFrequency,
            finalPaymentDate = paymentDetails.paymentSchedule.finalPaymentDate
        )

        return try {
            var gatewayResponse = makeTransferScaApi.submitTransfer(transactionRequestModel)

            // SCA
            gatewayResponse.scaChallenge?.scaDetails?.let { scaDetails ->
                challengeRepository.challengeType = GenericChallengeType.REGULAR
                val challengeRequestModel = challengeRepository.challengeModelMapper.toDomainModel(
                    scaDetails,
                    null,
                    challengeRepository.challengeType
                )
                val scaResponse = challengeRepository.launchGenericChallenge<PaymentResult>(
                    challengeRequestModel,
                    PaymentResult::class.java
                )
                // If the challenge yields null, the original gateway reply is kept and converted
                // instead.
                gatewayResponse = scaResponse ?: gatewayResponse
            }

            gatewayResponse.toResult()
        } catch (e: Exception) {
            // Failures in submission or in the challenge are both logged before being turned into
            // an error state.
            Logger.logException(e)
            e.toError()
        }
    }
}
