/*
 * Turns challenge input into an ScaChallengeModel. It builds a UTF-8 JSON payload holding the guid
 * and transaction id, encrypts it against the auth public key through WrappedKeys, and copies the
 * two wrapped parts into the model. encryptChallengeData picks the payload: for biometrics, a
 * signature over a hash of the transaction id; for a pass number, the digits as code points. Both
 * payload builders read from SecurityRepository on each call.
 */
package telvara

import app.auth3.CertStore
import app.auth3.WrappedKeys
import java.nio.charset.Charset
import java.security.Signature
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import app.util3.CryptoUtils
import app.util3.TextFormatter
import javax.inject.Inject

class ChallengeEncryptor @Inject constructor(
    private val securityRepository: SecurityRepository,
) {

    /**
     * The signature must already be initialised for signing, or update throws. The hash covers the
     * signing prefix joined with the Base64-decoded transaction id, and the resulting signature is
     * sent Base64-encoded. Any failure is logged and then rethrown unchanged.
     */
    private fun encryptBiometricBlocks(signature: Signature, transactionId: String): WrappedKeys {
        try {
            val prefix = securityRepository.getSigningPrefix()
            val h = CryptoUtils.hashWithDefault(prefix + CryptoUtils.decodeBase64Bytes(transactionId))
            signature.update(h)
            val sig = signature.sign()
            val signature64 = CryptoUtils.encodeBase64String(sig)
            val dataToEncrypt = JSONObject().run {
                put("signature", signature64)
                put("guid", securityRepository.getGuid())
                put("transactionId", transactionId)
                toString()
            }.toByteArray(Charset.forName("UTF8"))
            return WrappedKeys.create(dataToEncrypt, CertStore.getAuthPublicKey())!!
        } catch (e: Exception) {
            Logger.e(e, "error encrypting blocks for biometrics")
            throw e
        }
    }

    private fun encryptPassNumberBlocks(
        passNumberDigits: List<Int>,
        transactionId: String
    ): WrappedKeys {
        // Digits are sent as code points rather than as raw integers, wrapped in a JSON array.
        val codepointArray = TextFormatter.toCodePoints(passNumberDigits)

        val dataToEncrypt =
            JSONObject().run {
                put("submittedPassNoDigits", JSONArray(codepointArray))
                put("guid", securityRepository.getGuid())
                put("transactionId", transactionId)
                toString()
            }.toByteArray(Charset.forName("UTF8"))
        return WrappedKeys.create(dataToEncrypt, CertStore.getAuthPublicKey())
    }

    private fun toChallengeModel(
        encryptedBlocks: WrappedKeys,
        authenticationFactor: AuthenticationType
    ): ScaChallengeModel {
        // The rsaKey part becomes the client key string and the aesKey part becomes the client
        // data. The remaining constructor arguments are always null, false and false.
        val clientKeyString = encryptedBlocks.rsaKey
        val clientData = encryptedBlocks.aesKey
        return ScaChallengeModel(
            clientData,
            authenticationFactor,
            null,
            clientKeyString,
            false,
            false
        )
    }

    fun encryptChallengeData(challengeDataModel: ChallengeDataModel): ScaChallengeModel {

        // A branch runs only when the type matches and its matching data is present. For example,
        // MaaFAndPassNumber with a null passnumber, or any other type, falls to the else branch,
        // which logs and throws a bare Exception.
        when {
            challengeDataModel.authenticationType == AuthenticationType.MaaFAndBiometrics && challengeDataModel.signature != null -> {
                val encryptedBlocks =
                    encryptBiometricBlocks(
                        challengeDataModel.signature,
                        challengeDataModel.transactionId
                    )
                return toChallengeModel(encryptedBlocks, challengeDataModel.authenticationType)
            }

            challengeDataModel.authenticationType == AuthenticationType.MaaFAndPassNumber && challengeDataModel.passnumber != null -> {
                val encryptedBlocks =
                    encryptPassNumberBlocks(
                        challengeDataModel.passnumber,
                        challengeDataModel.transactionId
                    )
                return toChallengeModel(encryptedBlocks, challengeDataModel.authenticationType)
            }

            else -> {
                val e = Exception()
                Logger.e(e, "missing data when attempting to encrypt challenge data")
                throw e
            }
        }
    }
}
