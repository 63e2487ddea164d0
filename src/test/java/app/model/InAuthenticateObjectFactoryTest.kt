package app.model

import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.models.appobjectdata.InAuthenticateAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticatePendingMessageAppObjData
import com.belnevio.sse.models.appobjects.ApplicationObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InAuthenticateObjectFactoryTest {

    private val factory = InAuthenticateObjectFactory()

    @Test
    fun anAcknowledgementAnswersTheMessageItConfirms() {
        val ack = factory.createAcknowledgement(InAuthenticateMessage("conf-7", "Approve payment?"), "ACCEPT", "jwt.sig", null) as ApplicationObject
        val data = ack.data as InAuthenticateAppObjData

        assertEquals(InAuthenticateObjectFactory.ACKNOWLEDGE, ack.type)
        assertEquals("conf-7", data.confirmationId)
        assertEquals("ACCEPT", data.response)
        assertEquals("jwt.sig", data.inAuthenticateJWT)
        assertNull(data.mediaURL)
    }

    @Test
    fun enrolmentAndTokenUpdateCarryTheDeviceToken_underTheirOwnTypes() {
        val enrol = factory.createEnrollment("token-1") as ApplicationObject
        val update = factory.createDeviceUpdate("token-2") as ApplicationObject

        assertEquals(InAuthenticateObjectFactory.ENROLL, enrol.type)
        assertEquals("token-1", (enrol.data as InAuthenticateAppObjData).deviceToken)
        assertEquals(InAuthenticateObjectFactory.UPDATE_TOKEN, update.type)
        assertEquals("token-2", (update.data as InAuthenticateAppObjData).deviceToken)
    }

    @Test
    fun aPendingMessageRequestCarriesTheIdOnlyWhenGiven() {
        val withId = factory.createPendingMessage("u-1") as InAuthenticatePendingMessageAppObjData
        val withoutId = factory.createPendingMessage(null) as InAuthenticatePendingMessageAppObjData

        assertEquals("customer_messages_get", withId.type)
        assertEquals("u-1", withId.data!!.uniqueID)
        assertNull(withoutId.data)
    }
}
