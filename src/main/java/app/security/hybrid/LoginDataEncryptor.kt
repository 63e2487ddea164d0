/*
 * Turns the submitted passnumber digits, server canary and device guid into a JSON payload and
 * encrypts its UTF-8 bytes with the injected EncryptedBlockFactory. encryptLoginPassnumber wraps
 * the build in a try, so any exception, including a null block from the factory, becomes a logged
 * DataState.Error.
 */
package app.security.hybrid

import app.auth3.EncryptedBlockFactory
import app.auth3.WrappedKeys
import logging.Logger
import app.result.DataState
import com.google.gson.GsonBuilder
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class LoginDataEncryptor @Inject constructor(
    private val encryptedBlocksWrapper: EncryptedBlockFactory,
    private val securityRepo: SecurityRepository
) {

    private fun buildLoginDataBlock(submittedPassnumberDigits: List<Int>): WrappedKeys {
        // Each digit is sent as its character code: digitToChar maps 0..9 to '0'..'9' and code
        // then gives 48..57, so [1, 2, 3] becomes [49, 50, 51]. A value outside 0..9 throws
        // IllegalArgumentException, which the caller catches.
        val payload = mapOf(
            "SubmittedPassnumberDigits" to submittedPassnumberDigits.map { it.digitToChar().code },
            "ServerCanary" to securityRepo.getServerCanary(),
            "DeviceGuid" to securityRepo.getDeviceGuid()
        )

        val json = GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(payload)

        val plainTextBytes = json.toByteArray(Charsets.UTF_8)
        // The !! turns a null block into a NullPointerException, which encryptLoginPassnumber
        // reports as an error.
        return encryptedBlocksWrapper.createEncryptedBlock(plainTextBytes)!!
    }

    fun encryptLoginPassnumber(passnumber: List<Int>): DataState<WrappedKeys> {
        return try {
            val wrappedKeys = buildLoginDataBlock(passnumber)
            DataState.Success(wrappedKeys)
        } catch (e: Exception) {
            Logger.e(e, "Failed to generate login data encryption block")
            DataState.Error()
        }
    }
}
