/*
 * Builds and submits an enrolment request for the passnumber and selfie route.
 * SelfieCaptureRepository encodes the selfie once. encryptSelfiePayload wraps the stored digit
 * indices and a hash of that encoded selfie for the auth public key. submitSelfieEnrolment then
 * sends the encoded selfie, the enrolment id, the wrapped blocks, the route and the session id
 * through SelfieCaptureRepository.
 */
package app.enrol

import app.auth3.MeltaTecSessionManager
import app.auth3.CertStore
import app.auth3.WrappedKeys
import app.result.DataState
import app.security.uplift.SelfieCaptureRepository
import app.util3.CryptoUtils
import app.util3.toCodePoints as toPointList
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingEnrolmentRoute
import uk.co.zaldarix.mobile.bag.security.models.EnrolSelfieAuthenticationModel
import javax.inject.Inject

class SelfieEnrolmentSubmitter @Inject constructor(
    private val selfieCaptureRepository: SelfieCaptureRepository,
    private val meltaTecManager: MeltaTecSessionManager
) {
    // Encrypts the requested passnumber digits together with a hash of the selfie.
    fun encryptSelfiePayload(selfie: String): WrappedKeys {
        val optionalData = JSONObject()
        // PassnumberDataStorer sets pointIndices only when it is called with selfie authentication
        // on.
        optionalData.put(
            "submittedPassNoDigits",
            JSONArray(selfieCaptureRepository.pointIndices?.toPointList())
        )
        optionalData.put("selfieHash", CryptoUtils.hashStringWithDefault(selfie))

        return WrappedKeys.createKeyBlocks(
            optionalData.toString().toByteArray(Charset.forName("UTF8")),
            CertStore.getAuthPublicKey()
        )
    }

    // Enrols through the passnumber and selfie route, sending the encoded selfie alongside the encrypted payload.
    suspend fun submitSelfieEnrolment(): DataState<Any> {
        // The same encoded string is both hashed into the encrypted payload and sent in the model,
        // so the hash and the image stay consistent.
        val encodedSelfie = selfieCaptureRepository.encodeSelfie()
        val keys = encryptSelfiePayload(encodedSelfie)
        val aesKey = keys.aesEncryptedBlock
        val rsaKey = keys.rsaEncryptedBlock
        val model = EnrolSelfieAuthenticationModel(
            encodedSelfie,
            selfieCaptureRepository.enrolmentId,
            aesKey, rsaKey,
            DigitalBankingEnrolmentRoute.PassnumberAndSelfie,
            meltaTecManager.customerSessionId
        )
        return selfieCaptureRepository.enrolSelfieAuthentication(model)
    }
}
