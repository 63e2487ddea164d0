/*
 * Checks the inputs, has the controller's inAuthenticate build an authenticate request from them,
 * uploads it to the server URL through the controller's network, and parses the reply as JSON into
 * a map. Any failure during upload or parsing is logged and rethrown as InvalidResponseException.
 */
package app.di2

import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.InvalidResponseException
import com.belnevio.MMEController

/**
 * Class responsible for handling the
 * response to the MME server from a created response message.
 */
internal class CustomerResponseSender(
    private val customResponseMessage: String,
    private val authenticateMessage: InAuthenticateMessage,
    private val serverUrl: String,
    private val controller: MMEController,
    private val sessionKey: String,
    private val deviceId: String,
) {

    suspend fun sendCustomerResponse(): Map<String, Any> {

        // The checks run in this order, so the first empty value decides which message is thrown,
        // and all happen before any payload is built or sent.
        if (customResponseMessage.isEmpty()) {
            throw InvalidParameterException(
                "The custom response message parameter is null or empty"
            )
        } else if (authenticateMessage.confirmationID.isNullOrEmpty()) {
            throw InvalidParameterException("InAuthenticateMessage is null or empty")
        } else if (serverUrl.isEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }

        val inAuth = controller.inAuthenticate

        // This call sits outside the try, so its exceptions propagate unwrapped.
        val payload = inAuth.createAuthenticateRequest(
            authenticateMessage,
            customResponseMessage,
            sessionKey,
            deviceId
        )

        try {
            val network = controller.network
            val listType = MapTypeToken().getType()
            val response = network.upload(serverUrl, payload)

            val serializer = controller.serializer
            // The reply bytes are decoded as UTF-8 text, then read with the map type token.
            return serializer.fromJson(response.decodeToString(), listType)
        } catch (e: Exception) {
            JournalHub.log(android.util.Log.DEBUG, "sendCustomerResponse", e)

            // Only the message is carried over and the cause is not attached.
            throw InvalidResponseException("Failed to send customer response payload: ${e.message}")
        }
    }
}
