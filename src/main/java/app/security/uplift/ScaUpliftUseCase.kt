/*
 * Starts a device uplift through the API and, when the response carries SCA details, runs a
 * generic challenge through the shared challenge repository. A failed outcome becomes an error
 * state carrying its code; otherwise the call waits on the repository's state flow for a Complete
 * state. Any exception is logged and mapped to an error.
 */
package app.security.uplift

import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.SelfieUpliftApi
import challenge.ChallengeRepository
import challenge.ChallengeRepository.ChallengeState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class ScaUpliftUseCase @Inject constructor(
    private val syneTraApi: SelfieUpliftApi,
    private val challengeRepository: ChallengeRepository
) {

    /**
     * Starts the uplift, runs any SCA challenge it returns and then
     * reports whether the challenge state is complete.
     */
    suspend fun requestUplift(): DataState<Boolean> {
        return try {
            val syneTraStartGatewayResponse = syneTraApi.deviceUpliftStart()

            val upliftStartResult: GatewayResponse<*> = syneTraStartGatewayResponse.run {
                // A challenge runs only when both scaChallenge and its scaDetails are present;
                // otherwise the start response is judged as is.
                scaChallenge?.scaDetails?.let { scaDetails ->
                    challengeRepository.challengeType = GenericChallengeType.REGULAR
                    val genericChallengeModel = challengeRepository.challengeModelMapper.toChallengeDomainModel(
                        scaDetails,
                        null,
                        challengeRepository.challengeType
                    )

                    // A null challenge result falls back to the start response, whose success flag
                    // then decides.
                    challengeRepository.launchGenericChallenge(
                        genericChallengeModel,
                        Unit::class.java
                    ) ?: syneTraStartGatewayResponse
                } ?: syneTraStartGatewayResponse
            }

            if (upliftStartResult.success.not()) {
                DataState.Error(upliftStartResult.errorCode ?: "M011")
            } else {
                // Suspends until a Complete state is emitted, so the data reported is true.
                val challengeState =
                    challengeRepository.stateFlow.filter {
                        it is ChallengeState.Complete
                    }.first()
                DataState.Success(data = challengeState is ChallengeState.Complete)
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError("M001")
        }
    }
}
