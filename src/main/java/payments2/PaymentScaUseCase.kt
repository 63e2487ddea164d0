/*
 * Calls the payments API for an account and payment, then converts the response into a DataState.
 * When the response carries SCA details, a regular generic challenge runs first, and a non-null
 * challenge result replaces the API response. Any exception is logged and turned into an error
 * state.
 */
package payments2

import app.api.toResult
import challenge.ChallengeRepository
import logging.Logger
import app.payments.api.PaymentsApi
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType

class PaymentScaUseCase(
    private val paymentsScaApi: PaymentsApi,
    private val challengeRepository: ChallengeRepository
) {

    suspend fun authorisePayment(accountIndex: Int, paymentId: String): DataState<PaymentResult> =
        try {
            val response = paymentsScaApi.cancelSinglePayment(accountIndex, paymentId)
            val scaDetails = response.scaChallenge?.scaDetails

            // A pending SCA challenge is completed first; its response replaces the original one if present
            val response2 = if (scaDetails != null) {
                // This must run before the mapping, because the mapper is passed
                // challengeRepository.challengeType.
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val challengeModel = challengeRepository.challengeModelMapper.mapToDomainModel(
                    scaDetails,
                    null,
                    challengeRepository.challengeType
                )
                // If the challenge returns null, the original API response is used.
                challengeRepository.launchGenericChallenge<PaymentResult>(
                    challengeModel,
                    PaymentResult::class.java
                ) ?: response
            } else response

            response2.toResult()
        } catch (ex: Exception) {
            // Failures from either the API call or the challenge end up here.
            Logger.d(ex)
            ex.toError()
        }

}
