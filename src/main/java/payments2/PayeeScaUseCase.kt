/*
 * Cancels a payee's regular or single mandate and converts the outcome to a DataState. When the
 * response carries SCA challenge details, it first runs a generic challenge through the challenge
 * repository. Any exception from the API call or the challenge is logged and turned into an error
 * state.
 */
package payments2

import app.api.toResult
import challenge.ChallengeRepository
import logging.Logger
import app.payments.api.PayeesApi
import app.result.DataState
import app.result.toError
import javax.inject.Inject
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType

class PayeeScaUseCase @Inject constructor(
        private val payeesScaApi: PayeesApi,
        private val challengeRepository: ChallengeRepository
) {

    suspend fun requestPayeeSca(isRegularMandate: Boolean,accountIndex: Int, payeeId: String): DataState<PaymentResult> {
        return try {
            val response = if (isRegularMandate){payeesScaApi.cancelRegularMandate(accountIndex, payeeId)}
            else {payeesScaApi.cancelSingleMandate(accountIndex, payeeId)}
            // If there is no challenge, or the challenge has no details, the API response is the
            // final result.
            if (response.scaChallenge == null || response.scaChallenge?.scaDetails == null) {
                response.toResult()
            } else {
                // The type must be set before mapping, because the mapper is handed
                // getChallengeType(), which reads it back.
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val challengeModel = challengeRepository.challengeModelMapper.toChallengeDomainModel(
                        response.scaChallenge!!.scaDetails,
                        null,
                        challengeRepository.getChallengeType()
                )

                // The challenge result is parsed as a PaymentResult, so it can replace the
                // original response as the returned value.
                val challengeResponse =
                        challengeRepository.launchGenericChallenge<PaymentResult>(challengeModel, PaymentResult::class.java)

                // Falls back to the original response when the challenge yields nothing
                (challengeResponse ?: response).toResult()
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()

        }
    }
}
