/*
 * Authenticates a forgotten-passnumber request by selfie. The selfie is encoded once, and its hash
 * goes into JSON with the device guid and server canary. That JSON is wrapped into AES and RSA
 * blocks under the auth public key. Both blocks go into a model together with the raw encoded
 * selfie, the session id and the enrolment id. authenticateWithSelfie builds this model before the
 * suspending repository call, so encoding and encryption run on the caller's coroutine before
 * anything is sent.
 */
package app.security.hybrid

import app.auth3.MeltaTecSessionManager
import app.auth3.CertStore
import app.auth3.WrappedKeys
import app.passnumber2.ForgottenPassnumberRepository
import app.result.DataState
import app.security.uplift.SelfieCaptureRepository
import app.util3.CryptoUtils
import java.nio.charset.Charset
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.enums.ForgottenPassnumberAuthenticationMethod
import uk.co.zaldarix.mobile.bag.security.models.ForgottenPassnumberSelfieAuthenticateModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class ForgottenPassnumberSelfieAuthenticator @Inject internal constructor(
    private val forgottenPassnumberGetAuthMethodsRepository: ForgottenPassnumberRepository,
    private val selfieCaptureRepository: SelfieCaptureRepository,
    private val securityRepository: SecurityRepository,
    private val meltaTecManager: MeltaTecSessionManager
) {

    private fun encryptSelfieHash(encodedSelfie: String): WrappedKeys {

        val data = JSONObject()
        // The hash is taken over the same encoded string that is sent unencrypted in the model, so
        // both describe identical data.
        data.put("selfieHash", with(CryptoUtils) { encodedSelfie.hashString() }).toString()
        data.put("deviceGuid", securityRepository.getDeviceGuid())
        data.put("serverCanary", securityRepository.getServerCanary())

        val plainText = data.toString()
        val charset: Charset = Charset.forName("UTF8")
        val plainTextBytes = plainText.toByteArray(charset)
        var authEncryptionKeys: WrappedKeys =
            WrappedKeys.createKeyBlocks(plainTextBytes, CertStore.authPublicKey)
        return authEncryptionKeys
    }

    private fun buildSelfieAuthenticateModel(): ForgottenPassnumberSelfieAuthenticateModel {
        // Encoded once so that the hash and the unencrypted field come from the same string.
        val encodedSelfie = selfieCaptureRepository.encodeSelfie()
        val wrappedKeys = encryptSelfieHash(encodedSelfie)
        val method = ForgottenPassnumberAuthenticationMethod.Selfie

        return ForgottenPassnumberSelfieAuthenticateModel(
            authenticationMethod = method,
            aesEncryptedBlock = wrappedKeys.aesKey,
            rsaEncryptedBlock = wrappedKeys.rsaKey,
            clientSessionId = meltaTecManager.customerSessionId,
            unencryptedSelfie = encodedSelfie,
            selfieSecurityBlock = selfieCaptureRepository.enrolmentId
        )
    }

    /**
     * Exceptions from encoding or key-block creation are not caught here and propagate to the
     * caller, unlike the DataState.Error paths of the other encryptors.
     */
    suspend fun authenticateWithSelfie(): DataState<Any?> =
        forgottenPassnumberGetAuthMethodsRepository.authenticateSelfie(buildSelfieAuthenticateModel())
}
