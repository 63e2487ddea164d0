/*
 * Approves a secure message request with a biometric signature. authenticateWithBiometric feeds a
 * hash of the device id into a Signature that the caller must already have initialised for
 * signing, because update and sign throw SignatureException otherwise. It then Base64-encodes the
 * signature. buildBiometricBlock puts that signature with the server canary, device GUID and
 * request id into a JSON map, which is encrypted into a key block. Both encrypted parts go to the
 * repository as a Biometric authentication with the Yes action.
 */
package secure.messages

import app.auth3.EncryptedBlockFactory
import app.auth3.WrappedKeys
import app.util3.CryptoUtils
import app.result.DataState
import app.secureauth.SecureAuthActionRepository
import com.google.gson.GsonBuilder
import java.security.Signature
import uk.co.zaldarix.mobile.bag.security.enums.SecureAuthAuthenticationType
import uk.co.zaldarix.mobile.bag.security.enums.SecureMessageUserAction
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageAuthenticationModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class SecureAuthBiometricAuthenticator @Inject constructor(
    private val secureAuthActionRepository: SecureAuthActionRepository,
    private val encryptedBlocksWrapper: EncryptedBlockFactory,
    private val securityRepository: SecurityRepository
) {
    fun buildBiometricBlock(encodedSignature: String, requestId: String): WrappedKeys {
        val body = mapOf(
            "ClidSignature" to encodedSignature,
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

    suspend fun authenticateWithBiometric(signature: Signature, requestId: String): DataState<*> {
        val deviceId = securityRepository.getDeviceId()
        signature.update(CryptoUtils.hash(deviceId))
        val encodedSignature = CryptoUtils.encodeBase64String(signature.sign())

        val keyBlock = buildBiometricBlock(encodedSignature, requestId)

        val model = SecureMessageAuthenticationModel(
            keyBlock.aesEncryptedBlock,
            keyBlock.rsaEncryptedBlock,
            SecureAuthAuthenticationType.Biometric,
            SecureMessageUserAction.Yes
        )
        return secureAuthActionRepository.approveSecureMessage(model)
    }
}
