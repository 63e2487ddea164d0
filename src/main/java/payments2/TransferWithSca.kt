/*
 * Soft-rejects a transfer using the caller's continue flag. When the response carries SCA details,
 * it runs a generic challenge before returning the final payment result as a DataState. Exceptions
 * from either step are logged and returned as an error state.
 */
package payments2

import challenge.ChallengeRepository
import app.api.toResult
import app.payments.api.MakeTransferApi
import app.result.DataState
import app.result.toError
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class TransferWithSca @Inject constructor(
    private val makeTransferScaApi: MakeTransferApi,
    private val challengeRepository: ChallengeRepository,
) {
    suspend fun transferWithSca(
        transactionId: String,
        continueTransfer: Boolean,
    ): DataState<PaymentResult> {
        return try {
            val paymentResult = makeTransferScaApi.softReject(transactionId, continueTransfer)

            // Without SCA details no challenge is needed, so the first response is the result.
            if (paymentResult.scaChallenge?.scaDetails == null) {
                return paymentResult.toResult()
            }
            // This is set before mapping because the value read back from the repository is passed
            // to the mapper as the challenge type.
            challengeRepository.challengeType = GenericChallengeType.REGULAR

            // The non-null assertions hold because the check above returns when either value is
            // null.
            val detailsDomainModel = challengeRepository.challengeModelMapper.toChallengeDomainModel(
                paymentResult.scaChallenge!!.scaDetails!!,
                null,
                challengeRepository.challengeType,
            )

            // Falls back to the first response when the challenge yields none
            val confirmedTransfer = challengeRepository.launchGenericChallenge<PaymentResult>(
                detailsDomainModel,
                PaymentResult::class.java,
            ) ?: paymentResult

            confirmedTransfer.toResult()
        } catch (cause: Exception) {
            Logger.d(cause)
            cause.toError()
        }
    }
}
