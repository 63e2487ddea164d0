/*
 * Approves a secure message request with passnumber digits. buildPassnumberBlock converts the
 * digits and writes them, with the server canary, device GUID and request id, as JSON without HTML
 * escaping. It then encrypts that JSON into a key block. authenticateWithPassnumber sends both
 * encrypted parts to the repository as a PassNumber authentication with the Yes action.
 */
package secure.messages

import app.auth3.EncryptedBlockFactory
import app.auth3.WrappedKeys
import app.result.DataState
import app.secureauth.SecureAuthActionRepository
import com.google.gson.GsonBuilder
import uk.co.zaldarix.mobile.bag.security.enums.SecureAuthAuthenticationType
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class SecureAuthPassnumberAuthenticator @Inject constructor(
    private val secureAuthActionRepository: SecureAuthActionRepository,
    private val encryptedBlocksWrapper: EncryptedBlockFactory,
    private val securityRepository: SecurityRepository
) {
    /**
     * Each entry must be 0 to 9, because digitToChar throws IllegalArgumentException otherwise;
     * for example, 3 becomes '3', and its code 51 is what gets sent.
     */
    fun buildPassnumberBlock(passnumber: List<Int>, requestId: String): WrappedKeys {
        // each digit is sent as the code of its character
        val submittedDigits = passnumber.map { it.digitToChar().code }

        val body = mapOf(
            "SubmittedPassnumberDigits" to submittedDigits,
            "ServerCanary" to securityRepository.getServerCanary(),
            "DeviceGuid" to securityRepository.getDeviceGuid(),
            "AuthenticationRequestId" to requestId
        )

        val json = GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(body)
            .toByteArray()

        // The !! throws NullPointerException if the factory returns null.
        return encryptedBlocksWrapper.createEncryptedBlock(json)!!
    }

    suspend fun authenticateWithPassnumber(passnumber: List<Int>, requestId: String): DataState<*> {
        val keyBlock = buildPassnumberBlock(passnumber, requestId)
        val model = SecureMessageAuthenticationModel(
            keyBlock.aesEncryptedBlock,
            keyBlock.rsaEncryptedBlock,
            SecureAuthAuthenticationType.PassNumber,
            SecureMessageUserAction.Yes
        )
        return secureAuthActionRepository.approveSecureMessage(model)
    }
}
