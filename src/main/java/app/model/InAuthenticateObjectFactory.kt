/*
 * Builds the application objects sent for enrollment, pending-message lookup, message
 * acknowledgement and device-token update. Enrollment, acknowledgement and token update wrap an
 * InAuthenticateAppObjData in an ApplicationObject tagged with one of the companion's type
 * strings, while the pending-message request returns its data object directly.
 */
package app.model

import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjectdata.InAuthenticateAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticatePendingMessageAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticateUniqueID
import com.belnevio.sse.models.appobjects.ApplicationObject

class InAuthenticateObjectFactory {
    fun createEnrollment(token: String): IApplicationObject {
        val data = InAuthenticateAppObjData(deviceToken = token)
        return ApplicationObject(ENROLL, data)
    }

    fun createPendingMessage(uniqueID: String?): IApplicationObject {
        // A null ID yields a pending-message object with no ID data rather than one wrapping a
        // null.
        if (uniqueID != null) {
            val uniqueIDObj = InAuthenticateUniqueID(uniqueID)
            return InAuthenticatePendingMessageAppObjData(data = uniqueIDObj)
        }
        return InAuthenticatePendingMessageAppObjData()
    }

    fun createAcknowledgement(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String?,
        signedForm: String?,
        mediaUrl: String?
    ): IApplicationObject {
        // Only the confirmation ID comes from the message; response, signed form and media URL
        // pass through as given, nulls included.
        val data = InAuthenticateAppObjData(
            confirmationId = inAuthenticateMessage.confirmationID,
            response = response,
            inAuthenticateJWT = signedForm,
            mediaURL = mediaUrl
        )
        return ApplicationObject(ACKNOWLEDGE, data)
    }

    fun createDeviceUpdate(deviceToken: String): IApplicationObject {
        val data = InAuthenticateAppObjData(deviceToken = deviceToken)
        return ApplicationObject(UPDATE_TOKEN, data)
    }

    companion object {
        const val ENROLL = "inauthenticate_enrollment"
        const val UPDATE_TOKEN = "update_inauthenticate_enrollment"
        const val ACKNOWLEDGE = "acknowledge_inauthenticate_message"
    }
}
