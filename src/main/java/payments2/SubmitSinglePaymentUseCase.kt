/*
 * Confirms a single payment for a transaction after a failed step. The failure step picks the
 * route. AmendPayee calls the soft-reject endpoint and may run a generic challenge, while any
 * other step goes through resolveScaChallenge. Both routes give a DataState, whose data is then
 * reshaped into a PaymentResult by a Gson round trip.
 */
package payments2

import challenge.ChallengeRepository
import app.api.toResult
import app.payments.api.PayeesApi
import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import app.result.toError
import com.google.gson.Gson
import logging.Logger
import payments.sca.PayeeSelectionRepository
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFailureStep
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Named

class SubmitSinglePaymentUseCase @Inject constructor(
    private val makeSinglePaymentRepository: PayeeSelectionRepository,
    private val payeesScaApi: PayeesApi,
    private val challengeRepository: ChallengeRepository,
    @Named("gateway") private val gson: Gson
) {
    suspend operator fun invoke(
        transactionId: String,
        failureDueTo: PaymentFailureStep
    ): DataState<PaymentResult> {
        val result = when (failureDueTo) {
            PaymentFailureStep.AmendPayee -> {
                try {
                    // userResponse is fixed to true here and in the other branch, so this use case
                    // only ever submits acceptance.
                    val gatewayResponse = payeesScaApi.softRejectAmendSingleReference(
                        transactionId = transactionId,
                        userResponse = true
                    )
                    val initialChallenge = gatewayResponse.scaChallenge
                    val scaDetails = initialChallenge?.scaDetails

                    // Setting challengeType to REGULAR must come first, because the mapping call
                    // reads that property back. The setting stays on the shared repository after
                    // this call.
                    val finalResponse = if (scaDetails != null) {
                        challengeRepository.challengeType = GenericChallengeType.REGULAR
                        val domainModel = challengeRepository.challengeModelMapper.toDomainModel(
                            gatewayChallenge = scaDetails,
                            bankRegistrationToken = null,
                            challengeType = challengeRepository.challengeType
                        )
                        // fall back to the original response when the challenge yields none
                        challengeRepository.launchGenericChallenge<Any>(
                            domainModel,
                            Any::class.java
                        ) ?: gatewayResponse
                    } else {
                        gatewayResponse
                    }
                    finalResponse.toResult()
                } catch (e: Exception) {
                    Logger.e(e)
                    // Exceptions are logged and turned into an error state, so the common check
                    // below still runs.
                    e.toError()
                }
            }

            else -> makeSinglePaymentRepository.resolveScaChallenge(
                transactionId = transactionId,
                userResponse = true
            )
        }
        // Success needs both a succeeded state and non-null data. The data is serialised to JSON
        // and parsed as PaymentResult, so only fields with matching names carry over. Any other
        // case becomes an error with the result's code, or M011.
        return if (result.succeeded && result.data != null) {
            DataState.Success(
                gson.fromJson(
                    gson.toJson(result.data),
                    PaymentResult::class.java
                )
            )
        } else DataState.Error(result.code ?: "M011")
    }
}
