/*
 * Sends a soft-reject cancel command for a saved payee and, when the response carries challenge
 * details, runs a generic challenge before turning the outcome into a data state.
 */
package payments2

import challenge.ChallengeRepository
import app.payments.api.PayeesApi
import app.result.DataState
import app.result.toError
import app.api.toResult
import logging.Logger
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeeDetailsViewModel
import javax.inject.Inject

class PayeeActionScaHandler @Inject constructor(
    private val payeesScaApi: PayeesApi,
    private val challengeRepository: ChallengeRepository
) {

    suspend fun executePayeeCommand(payeeType: SavedPayeeDetailsViewModel.PayeeType, action: BusinessProcessCommand?): DataState<PaymentResult> = try {
        // Regular payees go to the regular endpoint; every other payee type goes to the single
        // endpoint.
        val response = if (payeeType == SavedPayeeDetailsViewModel.PayeeType.Regular) {
            payeesScaApi.softRejectCancelRegular(action)
        } else {
            payeesScaApi.softRejectCancelSingle(action)
        }

        var challenge: GatewayResponse<PaymentResult>? = null

        val data = response.scaChallenge?.scaDetails
        if (data != null) {
            // The challenge type is stored on the shared repository, and that same value is then
            // passed to the mapper.
            challengeRepository.challengeType = GenericChallengeType.REGULAR
            val model = challengeRepository.challengeModelMapper.toDomainModel(data, null, challengeRepository.challengeType)
            challenge = challengeRepository.launchGenericChallenge<PaymentResult>(model, PaymentResult::class.java)
        }
        // Without a challenge result the original response is used
        val result = challenge ?: response
        // toResult turns whichever gateway response was chosen into a data state.
        result.toResult()
    } catch (e: Exception) {
        // Failures from either endpoint, the mapping or the challenge are logged via Logger.d and
        // returned as an error state.
        Logger.d(e)
        e.toError()
    }
}
