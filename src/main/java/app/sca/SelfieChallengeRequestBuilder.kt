/*
 * Builds and submits a selfie-based SCA challenge. The encoded selfie is hashed into a small JSON
 * payload, which WrappedKeys.create wraps with the auth public key into AES and RSA blocks. Those
 * blocks, the selfie itself and the enrolment id go into the challenge model passed to the
 * challenge repository. The journey type picks both the payload shape and the factor:
 * CHALLENGE_2_STEP sends pass-number digits with PassNumberAndSelfie, and any other type sends the
 * security GUID with MaaFAndSelfie.
 */
package app.sca

import app.auth3.CertStore
import app.auth3.WrappedKeys
import app.result.DataState
import app.security.uplift.SelfieCaptureRepository
import app.util3.CryptoUtils
import app.util3.TextFormatter
import challenge.ChallengeRepository
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaSelfieChallengeModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject

class SelfieChallengeRequestBuilder @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val securityRepository: SecurityRepository,
    private val selfieCaptureRepository: SelfieCaptureRepository,
) {

    fun buildSelfieChallenge(
        transactionId: String,
        challengeType: AuthenticationJourneyType,
    ): ScaSelfieChallengeModel {
        // The selfie is encoded once and reused, because the same string is both hashed into the
        // payload and sent whole in the model.
        val selfie = selfieCaptureRepository.encodeSelfie()
        // The transaction id becomes the payload's transactionId field.
        val wrappedKeys = buildSelfieRequest(
            selfie,
            transactionId,
            securityRepository.getGuid(),
            challengeType
        )

        return ScaSelfieChallengeModel(
            selfie = selfie,
            selfieSecurityBlock = selfieCaptureRepository.enrolmentId,
            aesEncryptedBlock = wrappedKeys.aesKey,
            authenticationFactor = if (challengeType == AuthenticationJourneyType.CHALLENGE_2_STEP) {
                AuthenticationType.PassNumberAndSelfie
            } else {
                AuthenticationType.MaaFAndSelfie
            },
            rsaEncryptedBlock = wrappedKeys.rsaKey,
            authenticationMethodsAndFactors = null,
            showAdditionalContent = false,
            showAdditionalPassnumberText = false
        )
    }

    private fun buildSelfieRequest(
        selfie: String,
        uniqueIdentifier: String,
        authGuid: String,
        scaAuthType: AuthenticationJourneyType
    ): WrappedKeys {
        // Picks the payload shape from the journey type, the same test that sets the factor.
        return if (scaAuthType == AuthenticationJourneyType.CHALLENGE_2_STEP) {
            buildTwoStepPayload(selfie, uniqueIdentifier)
        } else {
            buildOneStepPayload(selfie, uniqueIdentifier, authGuid)
        }
    }

    private fun buildTwoStepPayload(selfie: String, uniqueIdentifier: String): WrappedKeys {
        val jsonObj = JSONObject()
        jsonObj.put("selfieHash", CryptoUtils.hashStringWithDefault(selfie))
        jsonObj.put("transactionId", uniqueIdentifier)
        // The captured pointIndices, run through TextFormatter.toCodePoints, are sent as a JSON
        // array next to the selfie hash.
        jsonObj.put(
            "submittedPassNoDigits",
            JSONArray(selfieCaptureRepository.pointIndices?.let { TextFormatter.toCodePoints(it) })
        )
        val payload = jsonObj.toString()

        // The JSON text is turned into UTF-8 bytes before wrapping, so the receiving side must
        // decode it as UTF-8.
        return WrappedKeys.create(
            payload.toByteArray(Charset.forName("UTF8")),
            CertStore.getAuthPublicKey()
        )
    }

    private fun buildOneStepPayload(
        selfie: String,
        uniqueIdentifier: String,
        authGuid: String
    ): WrappedKeys {
        val jsonObj = JSONObject()
        // This one-step payload carries the GUID in place of pass-number digits but uses the same
        // hash and transaction id fields.
        jsonObj.put("selfieHash", CryptoUtils.hashStringWithDefault(selfie))
        jsonObj.put("guid", authGuid)
        jsonObj.put("transactionId", uniqueIdentifier)
        val payload = jsonObj.toString()

        return WrappedKeys.create(
            payload.toByteArray(Charset.forName("UTF8")),
            CertStore.getAuthPublicKey()
        )
    }

    suspend fun submitSelfieChallenge(
        transactionId: String,
        challengeType: AuthenticationJourneyType
    ): DataState<Unit> {
        // The whole model, including reading the selfie and the GUID, is built before the
        // challenge starts. Any exception while building propagates to the caller rather than
        // becoming a DataState error.
        val buildSelfieChallenge = buildSelfieChallenge(transactionId, challengeType)
        return challengeRepository.startSelfieChallenge(buildSelfieChallenge)
    }
}
