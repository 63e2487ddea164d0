/*
 * Keeps one captured selfie and its enrolment id in memory and drives the selfie uplift calls to
 * the gateway. A caller sets selfieBytes and enrolmentId, then calls startEnrolment. That sends a
 * hash of the Base64 selfie plus a second hash peppered with the session payment token, runs any
 * SCA challenge in the reply, and maps the outcome to DataState. completeEnrolment then uploads
 * the full encoded selfie with the enrolment id and wipes the cache once the gateway answers.
 * enrolSelfieAuthentication is separate: it posts an authentication model and passes a successful
 * reply to the enrolment response handler.
 */
package app.security.uplift

import challenge.ChallengeRepository
import app.enrolment.EnrolAuthResponseHandler
import logging.Logger
import app.result.DataState
import app.result.toError
import app.security.api.EnrolApi
import app.security.api.SelfieUpliftApi
import app.util3.CryptoUtils
import app.util3.DynatraceTracker
import app.webbridge.WebSessionBridge
import com.google.gson.Gson
import com.google.gson.JsonElement
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.bag.security.models.ChannelLockDurationModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationResponseModel
import uk.co.zaldarix.mobile.bag.security.models.EnrolSelfieAuthenticationModel
import uk.co.zaldarix.mobile.bag.security.models.SelfieEnrolmentCompleteModel
import uk.co.zaldarix.mobile.bag.security.models.SelfieEnrolmentStartModel
import java.util.Base64
import p4.q_2
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SelfieCaptureRepository @Inject internal constructor(
    private val syneTraApi: SelfieUpliftApi,
    private val customEnrolApi: EnrolApi,
    private val senchaBridge: WebSessionBridge,
    private val challengeRepository: ChallengeRepository,
    private val dynatraceWrapper: DynatraceTracker,
    private val enrolmentFlagRepository: EnrolAuthResponseHandler,
    @Named("gateway") private val gson: Gson
) {

    /**
     * These are the raw selfie bytes, read by encodeSelfie, encodeAndHashSelfie and
     * completeEnrolment, and zeroed and nulled by clearSelfieCache.
     */
    var selfieBytes: ByteArray? = null
    /**
     * Nothing in this class assigns it, so a caller must set it before completeEnrolment;
     * clearSelfieCache resets it to null.
     */
    var enrolmentId: String? = null
    var pointIndices: List<Int>? = null

    /**
     * Authenticates with the selfie model. A channel lock (M491) is returned as a success
     * carrying the lock duration.
     */
    internal suspend fun enrolSelfieAuthentication(
        selfieAuthenticationModel: EnrolSelfieAuthenticationModel
    ): DataState<Any> {
        return try {
            val response = customEnrolApi.authenticateWithSelfie(selfieAuthenticationModel)

            if (response.success) {
                // The reply data is untyped, so it is turned into a JSON tree and read back as the
                // concrete model; asJsonObject throws if the data is not a JSON object, and the
                // catch below then returns M001.
                val jsonObject = gson.toJsonTree(response.data).asJsonObject
                val enrolmentAuthenticationResponse: EnrolAuthenticationResponseModel =
                    gson.fromJson(
                        jsonObject, EnrolAuthenticationResponseModel::class.java
                    )
                // The handler sees the response before it is returned as the success value.
                enrolmentFlagRepository.handleEnrolAuthResponse(enrolmentAuthenticationResponse)
                DataState.Success(enrolmentAuthenticationResponse)
            } else {
                // Both branches return Success, so a caller tells an authentication from a lock
                // only by the payload type.
                if (response.errorCode == "M491") {
                    val jsonObject = gson.toJsonTree(response.data).asJsonObject
                    val channelLockDurationModel = gson.fromJson(
                        jsonObject, ChannelLockDurationModel::class.java
                    )
                    DataState.Success(channelLockDurationModel)
                } else {
                    // A failure with no error code falls back to M011.
                    DataState.Error(response.errorCode ?: "M011")
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
            e.toError("M001")
        }
    }

    /**
     * Attempts to clear the selfie cache by zeroing the selfie bytes, then drops the selfie
     * and the enrolment id.
     */
    internal fun clearSelfieCache() {
        // This overwrites the array in place, so any other holder of the same array also sees
        // zeros.
        selfieBytes?.fill(0)
        selfieBytes = null
        enrolmentId = null
    }

    /** Requests the enrolment against the server. */
    internal suspend fun completeEnrolment(): DataState<Unit> {
        val session = dynatraceWrapper.enterAction("SelfieCaptureRepository.completeEnrolment")

        return try {
            // With selfieBytes unset, encoding throws and the catch returns M001.
            val encodedSelfie = Base64.getEncoder().encodeToString(selfieBytes)
            session.log("Successfully encoded selfie for enrolment complete")
            session.log("Selfie size: ${selfieBytes?.size ?: 0}")

            val enrolSelfieCompleteModel = SelfieEnrolmentCompleteModel(encodedSelfie, enrolmentId)
            val response = syneTraApi.completeSelfieEnrolment(enrolSelfieCompleteModel)

            // The cache is cleared once the gateway has answered, whether it reported success or
            // failure; if the API call throws, the bytes stay cached.
            clearSelfieCache()
            session.log("Cleared the selfie cache")

            return if (response.success) {
                session.log("Successfully completed enrolment")
                DataState.Success(Unit)
            } else {
                session.log("Enrol selfie complete failed with gateway error: ${response.errorCode}")
                DataState.Error(response.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            session.logError("Enrol selfie complete failed: ${e.message}", e)
            session.logError("Selfie size: ${selfieBytes?.size ?: 0}", e)
            Logger.d(e)

            return e.toError("M001")
        } finally {
            // Ending the monitoring action here covers the success, gateway-error and exception
            // paths alike.
            session.end()
        }
    }

    /** Peppers the selfie hash with the session's payment token and hashes the result. */
    private suspend fun computeSelfieHash(selfieHash: String): String {
        // The cast throws if the session value is not a JsonElement.
        val paymentToken = senchaBridge.getSession("__predefined__paymentToken") as JsonElement
        // For example, hash "abc" and token "t1" become "abc|t1", which is then hashed again.
        val tokenHash = arrayOf(selfieHash, paymentToken.asString).joinToString("|")

        return CryptoUtils.hashString(tokenHash)
    }

    internal fun encodeSelfie(): String {
        return Base64.getEncoder().encodeToString(selfieBytes)
    }

    internal fun encodeAndHashSelfie() : String {
        val encodedSelfie = encodeSelfie()
        dynatraceWrapper.reportEvent("SelfieCaptureRepository.completeEnrolment", "Successfully encoded selfie for enrolment start")
        // The hash is taken over the Base64 text rather than over the raw bytes.
        val selfieHash = CryptoUtils.hashString(encodedSelfie)
        return selfieHash
    }

    /** Starts the enrolment with the selfie hash and its peppered hash, handling any SCA challenge. */
    internal suspend fun startEnrolment(): DataState<Unit> {
        // Both hashes are computed before the try, so a missing selfie or payment token escapes as
        // an exception instead of a DataState.Error.
        val selfieHash = encodeAndHashSelfie()
        val pepperedHash = computeSelfieHash(selfieHash)
        return try {
            val enrolmentCaptureModel =
                SelfieEnrolmentStartModel(pepperedHash, selfieHash)
            var selfieEnrolmentStartResponse = syneTraApi.startSelfieEnrolment(enrolmentCaptureModel)
            // A challenge runs only when the start reply carries SCA details; the shared
            // repository's challengeType is set to REGULAR first because the mapper call reads it.
            selfieEnrolmentStartResponse.scaChallenge?.scaDetails?.let { scaDetails ->
                challengeRepository.challengeType = GenericChallengeType.REGULAR
                val domainResponse = challengeRepository.challengeModelMapper.toChallengeDomainModel(scaDetails, null, challengeRepository.challengeType)
                // If the challenge yields null, the original start reply is kept and its success
                // flag decides the result.
                selfieEnrolmentStartResponse = challengeRepository
                    .launchGenericChallenge<Unit>(domainResponse, Unit::class.java) ?: selfieEnrolmentStartResponse
            }

            if (selfieEnrolmentStartResponse.success) {
                DataState.Success(Unit)
            } else {
                DataState.Error(selfieEnrolmentStartResponse.errorCode ?: "M011")
            }
        } catch (e: Exception) {
            Logger.d(e)
            // Unlike the other two calls, an exception here maps to M011 rather than M001.
            e.toError("M011")
        }
    }
}

// The monitoring action's calls under the names used above: a logged line is an event in the
// action, an error is reported in it, and end leaves it.
private fun q_2.log(message: String) { e(message) }
private fun q_2.logError(message: String, throwable: Throwable) { d(message, throwable) }
private fun q_2.end() = c()
