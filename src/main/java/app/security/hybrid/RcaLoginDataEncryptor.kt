/*
 * Serialises the already-encrypted card number, the card issue number, the passcode as RcaToken,
 * the server canary and the device guid to JSON. The injected EncryptedBlockFactory turns that
 * JSON into encrypted blocks. Failures, including a null block, are logged and returned as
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

class RcaLoginDataEncryptor @Inject constructor(
    private val encryptedBlocksWrapper: EncryptedBlockFactory,
    private val securityRepository: SecurityRepository
) {

    fun encryptRcaLoginData(
        encryptedCardNumber: String?,
        cardIssueNumber: String?,
        passcode: String
    ): DataState<WrappedKeys> {
        return try {
            // A null card number or issue number is left out of the JSON, because Gson drops null
            // map entries unless serializeNulls is set.
            val payload = mapOf(
                "EncryptedCardNumber" to encryptedCardNumber,
                "CardIssueNumber" to cardIssueNumber,
                "RcaToken" to passcode,
                "ServerCanary" to securityRepository.getServerCanary(),
                "DeviceGuid" to securityRepository.getDeviceGuid()
            )

            // HTML escaping is off, so characters such as =, <, > or & in any value stay literal
            // rather than becoming unicode escapes.
            val json = GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(payload)

            val plainTextBytes = json.toByteArray(Charsets.UTF_8)

            val wrappedKeys = encryptedBlocksWrapper.createEncryptedBlock(plainTextBytes)!!

            DataState.Success(wrappedKeys)
        } catch (e: Exception) {
            Logger.e(e, "Failed to generate RCA login data encryption blocks")
            DataState.Error()
        }
    }
}
