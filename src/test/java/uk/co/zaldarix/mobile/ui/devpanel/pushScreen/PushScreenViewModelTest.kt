package uk.co.zaldarix.mobile.ui.devpanel.pushScreen

import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.services.MessagingService

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushScreenViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun agentPush_isBroadcastToTheFcmReceiver_withAPayloadTheMessagingServiceReads() {
        PushScreenViewModel(app).onTriggerAgentNotificationClick()

        val intent = shadowOf(app).broadcastIntents.single()
        assertEquals(PushScreenViewModel.INTENT_FILTER, intent.action)
        assertEquals(PushScreenViewModel.COMPONENT, intent.component?.className)
        val payload = Gson().fromJson(
            intent.getStringExtra("payload"),
            MessagingService.EvdeDexPushNotificationPayload::class.java
        )
        assertEquals("YOUR_EVDEDEX_BRAND_ID", payload.getBrandId())
    }

    @Test
    fun ivrPush_carriesAProactivePayload_thatExpiresAfterTheLookBack() {
        PushScreenViewModel(app).onTriggerIvrNotificationClick()

        val intent = shadowOf(app).broadcastIntents.single()
        val payload = JSONObject(intent.getStringExtra("payload")!!)
        assertTrue(payload.getBoolean("isProactivePush"))
        assertEquals(30L * 24 * 60 * 60 * 1000, payload.getLong("lookBackPeriod"))
        assertTrue(payload.getLong("expirationEpochTime") > System.currentTimeMillis())
        assertEquals("Test LP IVR title", intent.getStringExtra("title"))
    }
}
