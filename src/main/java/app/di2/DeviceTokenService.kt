package app.di2

import app.model.GreyStore
import app.model.InAuthenticateObjectFactory
import app.model.JsonSerializer2
import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.Response
import java.lang.reflect.Type

/**
 * Service for device token handling: storing the token in GreyBox,
 * building request payloads and parsing customer messages.
 */
class DeviceTokenService(
    private val greyBox: GreyStore,
    private val opaqueObjectService: PayloadCodec,
    private val serializationService: JsonSerializer2,

    ) {

    /**
     * Factory for creating ApplicationObjects used in device token operations.
     */
    private val applicationObjectFactory = InAuthenticateObjectFactory()

    /**
     * Creates a request payload for authenticate operations.
     * 
     * @param inAuthenticateMessage The message to acknowledge
     * @param metadata Device metadata as JSON string
     * @param userKey User key (optional)
     * @param serverKey Server key
     * @return Payload for transmission
     * @throws InvalidParameterException if inAuthenticateMessage is null
     */
    suspend fun createAuthenticateRequest(
        inAuthenticateMessage: InAuthenticateMessage?,
        metadata: String?,
        userKey: String?,
        serverKey: String?,
    ): ByteArray {
        if (inAuthenticateMessage == null) {
            throw InvalidParameterException("InAuthenticateMessage is null or empty")
        }

        val ack = applicationObjectFactory.createAcknowledgement(
            inAuthenticateMessage,
            metadata,
            userKey,
            serverKey,
        )

        return opaqueObjectService.buildPayload(
            listOf(ack)
        )
    }

    /**
     * Creates a request payload for the pending-messages object of the given device token.
     */
    suspend fun createTokenRequest(deviceToken: String?): ByteArray {
        // No fallback here: a null deviceToken is passed through as-is, unlike storeDeviceToken
        // and createDeviceTokenObject.
        val applicationObject = applicationObjectFactory.createPendingMessage(deviceToken)
        return opaqueObjectService.buildPayload(listOf(applicationObject))
    }

    /**
     * Stores deviceToken in GreyBox and creates an update API object.
     */
    suspend fun storeDeviceToken(deviceToken: String?): ByteArray {
        // A null token becomes the literal "deviceToken", and that literal is both stored and
        // sent.
        val actualDeviceToken = deviceToken ?: "deviceToken"
        
        // Stored before the payload is built, so the stored value stays changed even if
        // buildPayload throws.
        greyBox.put("ia_device_token", actualDeviceToken)
        
        return opaqueObjectService.buildPayload(
            listOf(applicationObjectFactory.createDeviceUpdate(actualDeviceToken))
        )
    }

    fun createDeviceTokenObject(deviceToken: String?): IApplicationObject {

        // Uses the same fallback literal as storeDeviceToken but stores nothing.
        return applicationObjectFactory.createEnrollment(deviceToken ?: "deviceToken")
    }

    fun parseCustomerMessages(customerMessagesObj: Response.Obj): List<InAuthenticateMessage> {
        
        // Expects data to be an object with an "items" array. A non-object or non-array throws
        // IllegalStateException, and a missing "items" gives null and throws.
        val items = customerMessagesObj.data.asJsonObject.get("items").asJsonArray
        return serializationService.gson.fromJson<List<InAuthenticateMessage>>(items,
            MESSAGE_LIST_TYPE
        )
    }

    fun isDeviceTokenMatching(updateToken: String?): Boolean {
        // Plain equality against the value stored by storeDeviceToken, which is the "deviceToken"
        // literal when a null token was stored.
        return greyBox.get("ia_device_token") == updateToken
    }

    companion object {

        /**
         * The TypeToken keeps the element type InAuthenticateMessage, which the erased List class
         * cannot carry, and it is built once and reused.
         */
        private val MESSAGE_LIST_TYPE: Type = object : TypeToken<List<InAuthenticateMessage>>() {}.type
    }

}
