/*
 * Creates and uses a device-bound EC signing key for fingerprint login. createActivateTouchIdModel
 * generates that key pair, packs the stored GUID and the public point into one buffer and encrypts
 * it with CertStore's auth public key, so CertStore must be initialised first. createSignature
 * reopens the same keystore alias and returns a Signature initialised for signing. Because the key
 * requires user authentication, the user must unlock that Signature before it can sign. Key
 * invalidation is mapped to an error code.
 */
package app.auth3

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricManager
import logging.Logger
import app.result.DataState
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class TouchIdKeyManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val securityRepository: SecurityRepository
) {
    /**
     * Check [BiometricManager.canAuthenticate] result for strong biometric authentication.
     */
    @Deprecated(
        message = "TODO: DIGI-51926. Replace and remove",
        replaceWith = ReplaceWith("IsDeviceBiometricsEnabledUseCase")
    )
    fun isBiometricAuthAvailable(): Boolean {
        val biometricManager = BiometricManager.from(context)
        val validBiometricAuthType =
            BiometricManager.Authenticators.BIOMETRIC_STRONG

        // Returns true only for BIOMETRIC_SUCCESS; any other status, such as no enrolled
        // biometrics or no hardware, gives false.
        return biometricManager.canAuthenticate(validBiometricAuthType) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun createFingerprintKeyPair(): KeyPair {
        // The fixed alias means each call replaces the previous key pair, which createSignature
        // then loads. DIGEST_NONE matches the NONEwithECDSA signature used there. Size 256 gives
        // the 65-byte uncompressed point read below.
        val kpGenParams = KeyGenParameterSpec.Builder(
            "fingerprint_login_key",
            KeyProperties.PURPOSE_SIGN
        )
            .setDigests(KeyProperties.DIGEST_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(true)

        val keyGenerator: KeyPairGenerator
        try {
            keyGenerator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            keyGenerator.initialize(kpGenParams.build())
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e, "failed to init KeyPairGenerator")
            throw(Exception("failed to init KeyPairGenerator"))
        }
        return keyGenerator.generateKeyPair()

    }

    fun createActivateTouchIdModel(): ActivateTouchIDModel {
        var keyModel: ActivateTouchIDModel

        // Take the uncompressed EC point from the end of the encoded device public key
        val publicKey: ByteArray = createFingerprintKeyPair().public.encoded
        // Example: a P-256 key encodes to 91 bytes, so copyOfRange(26, 91) keeps exactly the
        // point.
        val uncompressedKey = publicKey.copyOfRange(publicKey.size - 65, publicKey.size)

        // An uncompressed point is one 04 byte followed by 64 bytes of coordinates for a 256 bit curve
        if (uncompressedKey[0].toInt() != 4) {
            throw Exception("invalid EC key")

        } else {
            try {
                val guid = Base64.decode(securityRepository.getGuid(), Base64.NO_WRAP)
                val dataToEncrypt = ByteArrayOutputStream()
                // Layout is one length byte, the GUID, then the point. write(Int) keeps only the
                // low 8 bits, so the prefix covers lengths 0 to 255. Example: a 16-byte GUID gives
                // 1 + 16 + 65 = 82 bytes.
                dataToEncrypt.write(guid.size)
                dataToEncrypt.write(guid)
                dataToEncrypt.write(uncompressedKey)

                val blocks =
                    WrappedKeys.createKeyBlocks(dataToEncrypt.toByteArray(), CertStore.authPublicKey)
                // A null result from createKeyBlocks becomes an exception, so the method either
                // returns a complete model or throws.
                keyModel = if (blocks != null) {
                    ActivateTouchIDModel(blocks.aesKey, blocks.rsaKey)
                } else {
                    throw Exception("error creating encrypted blocks")
                }
            } catch (e: IOException) {
                // Only IOException is wrapped here; the invalid-key and null-blocks exceptions
                // above are plain Exceptions and pass through.
                throw Exception("unable to get guid or unable to build dataToEncrypt")
            }
        }

        return keyModel
    }

    fun createSignature(): DataState<Signature?> {
        try {
            val ks = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            // getEntry returns null when no key was created, and the cast then throws into the
            // generic handler below.
            val entry = ks.getEntry("fingerprint_login_key", null) as KeyStore.PrivateKeyEntry
            val signature = Signature.getInstance("NONEwithECDSA")
            // initSign throws KeyPermanentlyInvalidatedException once biometric enrolment changes
            // after key creation, which maps to the M372 error.
            signature.initSign(entry.privateKey)
            return DataState.Success(signature)
        } catch (exc: SignatureException) {
            return DataState.Error(code = "M372")
        } catch (e: KeyPermanentlyInvalidatedException) {
            return DataState.Error(code = "M372")
        } catch (e: Exception) {
            // Other failures, including a missing key, are returned as Success with a null
            // signature rather than as Error.
            Logger.error(e, "error creating signature from keystore")
            return DataState.Success(null)
        }
    }
}
