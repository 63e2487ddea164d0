/*
 * Builds and submits an enrolment request for the card reader route. encryptRcaPayload puts the
 * encrypted card number, the card reader token, the server canary and a zero payment amount into
 * JSON and wraps it for the auth public key. submitRcaEnrolment places the wrapped blocks, the RCA
 * route and the session id in an EnrolAuthenticationModel for EnrolAuthenticationUseCase.
 */
package app.enrol

import app.auth3.MeltaTecSessionManager
import app.auth3.CertStore
import app.auth3.WrappedKeys
import app.enrolment.EnrolAuthenticationUseCase
import app.result.DataState
import java.nio.charset.Charset
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingEnrolmentRoute
import uk.co.zaldarix.mobile.bag.security.models.EnrolAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class RcaEnrolmentSubmitter @Inject constructor(
    private val securityRepository: SecurityRepository,
    private val meltaTecManager: MeltaTecSessionManager,
    private val enrolmentCardReaderChallengeRepository: EnrolAuthenticationUseCase
) {
    // Encrypts the card reader token together with the encrypted card number.
    fun encryptRcaPayload(encryptedCardNo: String, passcode: String): WrappedKeys {
        val optionalData = JSONObject()
        optionalData.put("encryptedCardNumber", encryptedCardNo)
        optionalData.put("rcaToken", passcode)
        optionalData.put("ServerCanary", securityRepository.serverCanary())
        // The amount is the string "0", not a number, so it serialises in quotes.
        optionalData.put("paymentAmount", "0")

        return WrappedKeys.createKeyBlocks(
            optionalData.toString().toByteArray(Charset.forName("UTF8")),
            CertStore.getAuthPublicKey()
        )
    }

    // Enrols through the card reader route with the current MeltaTec session.
    suspend fun submitRcaEnrolment(encryptedCardNo: String, passcode: String): DataState<Any> {
        val keys = encryptRcaPayload(encryptedCardNo, passcode)
        val rsaKey = keys.rsaEncryptedBlock
        val aesKey = keys.aesEncryptedBlock
        // The blocks are read in RSA-then-AES order but passed AES first, the same argument order
        // that the one-time passcode route uses.
        val model = EnrolAuthenticationModel(
            aesKey, rsaKey,
            DigitalBankingEnrolmentRoute.RCA,
            meltaTecManager.customerSessionId
        )
        return enrolmentCardReaderChallengeRepository.enrolAuthentication(model)
    }
}
