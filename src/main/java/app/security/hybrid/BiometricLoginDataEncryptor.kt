/*
 * Signs a hash of the stored client id with a Signature from the caller and packs the Base64
 * signature, server canary and device guid into JSON. The UTF-8 bytes of that JSON are then
 * wrapped into key blocks under the auth public key. Any exception on this path is logged and
 * returned as DataState.Error rather than thrown.
 */
package app.security.hybrid

import app.auth3.CertStore
import app.auth3.WrappedKeys
import logging.Logger
import app.result.DataState
import app.util3.CryptoUtils
import com.google.gson.GsonBuilder
import java.nio.charset.Charset
import java.security.Signature
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

/**
 * Builds encrypted biometric-login data using a platform-provided Signature.
 *
 * - The Signature is expected to be initialized in SIGN mode.
 * - Canary and DeviceGuid are added next to the signature in the encrypted payload.
 */
class BiometricLoginDataEncryptor @Inject constructor(
    private val securityRepository: SecurityRepository
) {

    fun encryptBiometricLoginData(signature: Signature): DataState<WrappedKeys> {
        return try {
            val hash = CryptoUtils.hash(securityRepository.getClid())
            // sign() covers exactly the bytes given to update, which is the hash and not the raw
            // client id. A Signature that was never initialised throws SignatureException, which
            // the catch below turns into an error.
            signature.update(hash)

            val signatureBytes = signature.sign()

            val payload = mapOf(
                "ClidSignature" to CryptoUtils.encodeBase64String(signatureBytes),
                "ServerCanary" to securityRepository.getServerCanary(),
                "DeviceGuid" to securityRepository.getDeviceGuid()
            )

            val json = GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(payload)

            val plainTextBytes = json.toByteArray(Charset.forName("UTF8"))

            // Key blocks are built straight from the CertStore auth public key, not through the
            // EncryptedBlockFactory that the other login encryptors use.
            val wrappedKeys: WrappedKeys =
                WrappedKeys.createKeyBlocks(plainTextBytes, CertStore.authPublicKey)

            DataState.Success(wrappedKeys)

        } catch (e: Exception) {
            Logger.e(e, "Failed to generate biometric login data encryption blocks")
            DataState.Error()
        }
    }
}
