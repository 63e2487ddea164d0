/*
 * Lets a suspended gateway call hand a strong-authentication challenge to the UI and wait for its
 * outcome through one shared state flow. getChallengeResponse publishes InProgress and suspends
 * until something writes Complete. The start methods send the user's answer to either the regular
 * or the OB API, chosen by challengeType, and turn each reply into a DataState for the UI. A reply
 * that finishes the challenge is written as Complete, which resumes the waiting caller; the
 * cancel, error and unknown-error setters finish the wait the same way. The repository is a
 * singleton, so every Complete resumes every caller waiting at that moment.
 */
package challenge

import app.api.toResult
import app.security.api.RemoteChallengeApi
import app.security.api.ScaAuthenticationApi
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import logging.Logger
import app.challenge.ChallengeMapper
import app.challenge.CmCodeMapper
import app.util3.DynatraceTracker
import app.result.DataState
import app.result.toError
import app.sca.ScaChallengeResponseMapper
import app.sca.ScaSelfieChallengeResponseMapper
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.RemoteChallengeRequestModel
import uk.co.zaldarix.mobile.bag.security.models.RemoteChallengeResponseModel
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.bag.security.models.ScaSelfieChallengeModel
import uk.co.zaldarix.mobile.cag.security.apis.AuthenticateUsingScaApi
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeCancelModel
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeResponseModel
import uk.co.zaldarix.mobile.cag.security.models.ScaChallengeSelfieResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.domain.ChallengeDomainModel
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class ChallengeRepository @Inject constructor(
    private val authenticateApi: ScaAuthenticationApi,
    private val obAuthenticateApi: AuthenticateUsingScaApi,
    private val remoteChallengeApi: RemoteChallengeApi,
    private val dynatraceWrapper: DynatraceTracker,
    val challengeModelMapper: ChallengeMapper,
    private val obChallengeDataMapper: ScaChallengeResponseMapper,
    private val obSelfieChallengeDataMapper: ScaSelfieChallengeResponseMapper,
    private val mCodeMapper: CmCodeMapper,
    @Named("gateway") private val gson: Gson
) {

    /**
     * Set only after a successful regular or selfie authentication, from the model's
     * authenticationFactor; nothing in this class clears it.
     */
    var authenticationType: AuthenticationType? = null
        private set
    /**
     * Idle at start and after resetState, InProgress while a challenge is published, Complete once
     * it ends; only Complete resumes getChallengeResponse.
     */
    private val state = MutableStateFlow<ChallengeState>(ChallengeState.Idle)
    val stateFlow = state.asStateFlow()
    /**
     * A regular reply carrying one of these codes is returned as DataState.Error and leaves state
     * untouched, so the waiting caller stays suspended. Any other failure code ends the wait with
     * the raw response. The OB paths pass this list to mCodeMapper instead of checking it
     * directly.
     */
    private val errorCodes = listOf("M400", "M377", "M376", "M327", "M504", "M034", "M526", "M527", "M059", "M485", "M487", "M492", "M493", "M208", "M545", "M546")
    /**
     * Picks the API in startChallenge and startSelfieChallenge: OB goes to the OB endpoints, and
     * every other value, including the default None, goes to the regular ones.
     * requestRemoteChallenge overwrites it with REGULAR.
     */
    var challengeType = GenericChallengeType.None

    /**
     * The public property already produces JVM accessors with these names, so JvmName gives these
     * methods different JVM names to avoid a signature clash.
     */
    @JvmName("readChallengeType")
    fun getChallengeType(): GenericChallengeType = challengeType

    @JvmName("writeChallengeType")
    fun setChallengeType(type: GenericChallengeType) {
        challengeType = type
    }

    /** The mapper and the challenge type, under the names some repositories read them by. */
    val challengeMapper: ChallengeMapper get() = challengeModelMapper
    val challengeConfig: GenericChallengeType get() = challengeType

    /**
     * Does not resume a waiting caller, because the wait only ends on Complete.
     */
    fun resetState() {
        state.value = ChallengeState.Idle
    }

    // Publishes the challenge as in progress and suspends until it is completed
    @Suppress("UNCHECKED_CAST")
    @PublishedApi
    internal suspend fun <T> getChallengeResponse(
        data: ChallengeDomainModel?,
        dataType: Type
    ): GatewayResponse<T> {

        dynatraceWrapper.reportEvent(
            "ChallengeRepository.getChallengeResponse",
            "Intercepted challenge, launching generic challenge framework"
        )

        // Writing InProgress before collecting replaces any Complete left from an earlier
        // challenge; otherwise first would return that stale response at once.
        state.value = ChallengeState.InProgress(data)

        // StateFlow hands the current value to a new collector, so a Complete written before
        // collection starts is still seen unless it is overwritten first. If nothing ever writes
        // Complete, this suspends until the coroutine is cancelled. The cast cannot fail because
        // of the predicate.
        val completionState = stateFlow.first { it is ChallengeState.Complete }
                as ChallengeState.Complete

        // Complete stores the body as Any, so it is serialised to JSON and parsed back as dataType
        // to get a typed T. A null body becomes the JSON text null, which Gson parses back to
        // null.
        return completionState.response.run {
            GatewayResponse(
                success = this.success,
                errorCode = this.errorCode,
                scaChallenge = this.scaChallenge,
                data = gson.fromJson<T>(gson.toJson(this.data), dataType)
            )
        }
    }

    /**
     * Publishes the challenge and suspends until it is completed, as getChallengeResponse does.
     */
    suspend fun <T> launchGenericChallenge(data: ChallengeDomainModel?, dataType: Type): GatewayResponse<T> =
        getChallengeResponse(data, dataType)

    /** launchGenericChallenge under the name some repositories call it by. */
    suspend fun <T> performChallenge(data: ChallengeDomainModel?, dataType: Type): GatewayResponse<T>? =
        getChallengeResponse(data, dataType)

    /**
     * Ends the wait with a failed response whose error code is challenge_cancelled.
     */
    fun setChallengeCancelled() {
        state.value =
            ChallengeState.Complete(
                response = GatewayResponse(
                    false,
                    "challenge_cancelled",
                    data = null
                )
            )
    }

    /**
     * Ends the wait with a failed response carrying the given code. The OB paths use it for CM136
     * and CM026.
     */
    fun setErrorState(cmCode: String) {
        state.value =
        ChallengeState.Complete(
            response = GatewayResponse(
                false,
                cmCode,
                data = null
            )
        )
    }

    /**
     * Fallback used by the regular paths when the API call throws.
     */
    fun setUnknownError() {
        state.value =
            ChallengeState.Complete(
                response = GatewayResponse(
                    false,
                    "M001",
                    data = null
                )
            )
    }

    /**
     * For OB, the model is first converted to the OB response model; REGULAR and None both take
     * the regular path.
     */
    suspend fun startChallenge(challengeModel: ScaChallengeModel): DataState<Unit> {
        return when (challengeType) {
            GenericChallengeType.OB -> { submitChallengeResponse(obChallengeDataMapper.toChallengeResponse(challengeModel)) }
            else -> { processChallenge(challengeModel) }
        }
    }

    suspend fun startSelfieChallenge(selfieChallengeModel: ScaSelfieChallengeModel): DataState<Unit> {
        return when (challengeType) {
            GenericChallengeType.OB -> { submitSelfieResponse(obSelfieChallengeDataMapper.toSelfieChallengeResponse(selfieChallengeModel)) }
            else -> { processSelfieChallenge(selfieChallengeModel) }
        }
    }

    /**
     * If the reply itself carries a challenge, this publishes it and waits for the UI to finish
     * it, then returns that completed response in place of the first reply.
     */
    suspend fun requestRemoteChallenge(challengeToken: String): DataState<RemoteChallengeResponseModel> {
        return try {
            val response = remoteChallengeApi.challenge(RemoteChallengeRequestModel(challengeToken))
            // let yields null when there are no scaDetails, so the elvis below falls back to the
            // direct response.
            val generateGenericChallenge = response.scaChallenge?.scaDetails?.let {
                challengeType = GenericChallengeType.REGULAR
                getChallengeResponse<RemoteChallengeResponseModel>(
                    challengeModelMapper.toChallengeDomainModel(
                        it,
                        null,
                        challengeType
                    ),
                    RemoteChallengeResponseModel::class.java
                )
            }
            toResult(generateGenericChallenge ?: response)
        } catch (exception: Exception) {
            Logger.d(exception)
            // Exceptions from the request or the wait are logged and returned as an error
            // DataState.
            exception.toError()
        }
    }

    /**
     * The branches are checked in order. A reply with a nested challenge is treated as a new
     * challenge even if success is also true.
     */
    private suspend fun processChallenge(challengeModel: ScaChallengeModel): DataState<Unit> {
        try {
            val response = authenticateApi.authenticateChallenge(challengeModel)

            when {
                response.scaChallenge?.scaDetails != null -> {
                    dynatraceWrapper.reportEvent("ChallengeRepository.scaChallenge", "Challenge on a challenge initiated")
                    // Returning Challenge leaves state unchanged, so the original caller keeps
                    // waiting while the UI shows the nested challenge.
                    return DataState.Challenge(
                        challengeModelMapper.toChallengeDomainModel(
                            response.scaChallenge.scaDetails,
                            null,
                            GenericChallengeType.REGULAR
                        )
                    )
                }
                response.success -> {
                    dynatraceWrapper.reportEvent("ChallengeRepository.scaChallenge", "Generic challenge successfully authenticated")
                    authenticationType = challengeModel.authenticationFactor
                    // Resumes the waiting caller with the successful response.
                    state.value = ChallengeState.Complete(response)

                    return DataState.Success(Unit)
                }
                // Listed code: the error goes to the UI and the wait continues.
                response.errorCode != null && errorCodes.contains(response.errorCode) -> {
                    return DataState.Error(response.errorCode)
                }
                else -> {
                    // Any other failure, including one with a null error code, ends the wait with
                    // that response. Success here only means the outcome was delivered through the
                    // state.
                    state.value = ChallengeState.Complete(response)
                    return DataState.Success(Unit)
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }

        // Reached only when the call throws: the wait ends with M001 and the UI still gets
        // Success.
        setUnknownError()
        return DataState.Success(Unit)
    }

    /**
     * Same decisions as processChallenge against the selfie endpoint, without the analytics
     * events.
     */
    private suspend fun processSelfieChallenge(selfieChallengeModel: ScaSelfieChallengeModel): DataState<Unit> {
        try {
            val response = authenticateApi.authenticateChallengeWithSelfie(selfieChallengeModel)

            when {
                response.scaChallenge?.scaDetails != null -> {
                    return DataState.Challenge(
                        challengeModelMapper.toChallengeDomainModel(
                            response.scaChallenge.scaDetails,
                            null,
                            GenericChallengeType.REGULAR
                        )
                    )
                }
                response.success -> {
                    authenticationType = selfieChallengeModel.authenticationFactor
                    state.value = ChallengeState.Complete(response)
                    return DataState.Success(Unit)
                }
                response.errorCode != null && errorCodes.contains(response.errorCode) -> {
                    return DataState.Error(response.errorCode)
                }
                else -> {
                    state.value = ChallengeState.Complete(response)
                    return DataState.Success(Unit)
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }

        setUnknownError()
        return DataState.Success(Unit)
    }

    /**
     * Sends the model to the regular API's cancel call and converts the reply with toResult. State
     * is not changed, so a waiting caller is not resumed.
     */
    suspend fun submitChallenge(challengeModel: ScaChallengeModel): DataState<Any> {
        try {
            val response = authenticateApi.cancel(challengeModel)
            return toResult(response)
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }
    }

    /**
     * Same conversion for the OB cancel call; also leaves state unchanged.
     */
    suspend fun cancelChallenge(challengeModel: ScaChallengeCancelModel): DataState<Any> {
        try {
            val response = obAuthenticateApi.cancel(challengeModel)
            return toResult(response)
        } catch (exception: Exception) {
            Logger.d(exception)
            return exception.toError()
        }
    }

    /**
     * Follows the same order as processChallenge, but the domain model is built from the OB
     * scaDetails and failure codes are resolved through mCodeMapper.
     */
    private suspend fun submitChallengeResponse(challengeModel: ScaChallengeResponseModel): DataState<Unit> {
        try {
            val response = obAuthenticateApi.authenticateChallenge(challengeModel)

            when {
                response.obScaChallenge?.scaDetails != null -> {
                    return DataState.Challenge(
                        challengeModelMapper.toChallengeDomainModel(
                            null,
                            response.obScaChallenge.scaDetails,
                            GenericChallengeType.OB
                        )
                    )
                }
                response.success -> {
                    dynatraceWrapper.reportEvent("ChallengeRepository.scaChallenge", "OB challenge successfully authenticated")
                    state.value = ChallengeState.Complete(response)
                    return DataState.Success(Unit)
                }
                else -> {
                    // A non-null mapped code is returned to the UI as an error, and the caller
                    // keeps waiting.
                    val mappedCode = mCodeMapper.mapCmCode(response.errorCode, errorCodes)
                    when {
                        mappedCode != null -> {
                            return DataState.Error(mappedCode)
                        }
                        // CM195 ends the wait with CM136 in place of the raw response.
                        response.errorCode == "CM195" -> {
                            setErrorState("CM136")
                            return DataState.Success(Unit)
                        }
                        else -> {
                            state.value = ChallengeState.Complete(response)
                            return DataState.Success(Unit)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }

        // Reached only when the call throws: the wait ends with CM026 and the UI gets Success.
        setErrorState("CM026")
        return DataState.Success(Unit)
    }

    /**
     * Same decisions as submitChallengeResponse against the OB selfie endpoint, without the
     * analytics event.
     */
    private suspend fun submitSelfieResponse(selfieChallengeModel: ScaChallengeSelfieResponseModel): DataState<Unit> {
        try {
            val response = obAuthenticateApi.authenticateChallengeWithSelfie(selfieChallengeModel)
            when {
                response.obScaChallenge?.scaDetails != null -> {
                    return DataState.Challenge(
                        challengeModelMapper.toChallengeDomainModel(
                            null,
                            response.obScaChallenge.scaDetails,
                            GenericChallengeType.OB
                        )
                    )
                }
                response.success -> {
                    state.value = ChallengeState.Complete(response)
                    return DataState.Success(Unit)
                }
                else -> {
                    val mappedCode = mCodeMapper.mapCmCode(response.errorCode, errorCodes)
                    when {
                        mappedCode != null -> {
                            return DataState.Error(mappedCode)
                        }
                        response.errorCode == "CM195" -> {
                            setErrorState("CM136")
                            return DataState.Success(Unit)
                        }
                        else -> {
                            state.value = ChallengeState.Complete(response)
                            return DataState.Success(Unit)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            Logger.d(exception)
        }

        setErrorState("CM026")
        return DataState.Success(Unit)
    }

    /**
     * There is no try here, so API exceptions reach the caller. A null or blank error code, for
     * example an empty or spaces-only string, becomes M011. State is not changed.
     */
    suspend fun handleBiometricsFailure(challengeModel: ScaChallengeResponseModel): DataState<Unit> {
        val response = obAuthenticateApi.deviceBiometricsFailure(challengeModel)
        return if (response.success) {
            DataState.Success(Unit)
        } else {
            DataState.Error(response.errorCode?.takeIf { it.isNotBlank() } ?: "M011")
        }
    }

    /**
     * Uses the regular API's deviceBiometricsFailure with the same M011 fallback; state is not
     * changed.
     */
    suspend fun confirmChallenge(challengeModel: ScaChallengeModel): DataState<Unit> {
        val response = authenticateApi.deviceBiometricsFailure(challengeModel)
        return if (response.success) {
            DataState.Success(Unit)
        } else {
            DataState.Error(response.errorCode?.takeIf { it.isNotBlank() } ?: "M011")
        }
    }

    /**
     * Complete holds the response as GatewayResponse<Any>, and getChallengeResponse converts it to
     * the caller's type.
     */
    sealed class ChallengeState {
        data class InProgress(val challengeModel: ChallengeDomainModel? = null) : ChallengeState()
        data class Complete(val response: GatewayResponse<Any>) : ChallengeState()
        object Idle : ChallengeState()
    }
}
