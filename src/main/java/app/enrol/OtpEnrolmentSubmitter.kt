/*
 * Builds and submits an enrolment request for the passnumber and one-time passcode route.
 * encryptOtpPayload gathers the digit indices stored in EnrolmentService, the passcode and the
 * server canary into JSON and wraps it for the auth public key. submitOtpEnrolment then puts the
 * resulting AES and RSA blocks, the route and the session id into an EnrolAuthenticationModel for
 * EnrolmentService.submitEnrolment.
 */
package app.enrol

import javax.inject.Inject
import app.auth3.MeltaTecSessionManager
import app.auth3.CertStore
import app.auth3.WrappedKeys
import app.enrolment.EnrolmentService
import app.result.DataState
import app.util3.toCodePoints as toPointList
import java.nio.charset.Charset
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingEnrolmentRoute
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

class OtpEnrolmentSubmitter @Inject constructor(
    private val meltaTecManager: MeltaTecSessionManager,
    private val oneTimeCodeRepository: EnrolmentService,
    private val securityRepository: SecurityRepository
) {
    // Encrypts the requested passnumber digits together with the upper-cased one-time passcode.
    fun encryptOtpPayload(oneTimePasscode: String): WrappedKeys {
        val optionalData = JSONObject()
        // The indices come from EnrolmentService.selectedIndices, which PassnumberDataStorer sets
        // only when selfie authentication is off, so that store call must come first.
        optionalData.put(
            "submittedPassNoDigits",
            JSONArray(oneTimeCodeRepository.selectedIndices?.toPointList())
        )
        // Locale.ROOT keeps the upper-casing independent of the device language, so a passcode
        // such as ab1c is always sent as AB1C.
        optionalData.put(
            "oneTimePasscode",
            oneTimePasscode.uppercase(Locale.ROOT)
        )
        optionalData.put("ServerCanary", securityRepository.serverCanary())
        return WrappedKeys.createKeyBlocks(
            optionalData.toString().toByteArray(Charset.forName("UTF8")),
            CertStore.getAuthPublicKey()
        )
    }

    // Enrols through the passnumber and one-time passcode route.
    suspend fun submitOtpEnrolment(oneTimePasscode: String): DataState<Any> {
        val keys = encryptOtpPayload(oneTimePasscode)
        val aesKey = keys.aesEncryptedBlock
        val rsaKey = keys.rsaEncryptedBlock
        val model = EnrolAuthenticationModel(
            aesKey,
            rsaKey,
            DigitalBankingEnrolmentRoute.PassnumberAndOTP,
            meltaTecManager.customerSessionId
        )
        return oneTimeCodeRepository.submitEnrolment(model)
    }
}
