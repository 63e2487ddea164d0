package app.sdk

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.core.InitProperties
import callbacks.InitCallback
import messaging.MessagingController
import messaging.MessagingFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The SDK facade's push and unread-count calls reach the app's chat controller, which tells the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingSdkTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshController() {
        MessagingFacade.getInstance().manager = MessagingController()
        MessagingSdk.brandId = null
    }

    /** Later tests get the app's controller again. */
    @After
    fun restoreController() {
        MessagingFacade.getInstance().manager = null
    }

    private fun unreadBroadcasts(brandId: String) = shadowOf(context).broadcastIntents
        .filter { it.action == MessagingController.ACTION_UNREAD_COUNT && it.getStringExtra(MessagingController.EXTRA_BRAND_ID) == brandId }

    @Test
    fun aPush_isCountedAsUnread_andTheNewCountIsBroadcastToTheApp() {
        val message = MessagingSdk.handlePushMessage(context, mapOf("message" to "Agent: see you at 5"), "brand-push", false)

        assertEquals("Agent", message!!.from)
        assertEquals("see you at 5", message.message)
        assertEquals(1, MessagingSdk.getNumUnreadMessages("brand-push"))
        assertEquals(listOf(1), unreadBroadcasts("brand-push").map { it.getIntExtra(MessagingController.EXTRA_UNREAD_COUNT, -1) })
    }

    @Test
    fun aPushThatAsksForIt_isShownAsANotification() {
        MessagingSdk.handlePushMessage(context, mapOf("message" to "Agent: your card is on its way"), "brand-notify", true)

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("your card is on its way", shadowOf(notifications[0]).contentText)
    }

    @Test
    fun withoutABrand_aPushIsIgnored_andTheUnreadCountIsMinusOne() {
        assertNull(MessagingSdk.handlePushMessage(context, mapOf("message" to "Agent: hi"), "", false))

        assertEquals(-1, MessagingSdk.getNumUnreadMessages(""))
        assertTrue(shadowOf(context).broadcastIntents.none { it.action == MessagingController.ACTION_UNREAD_COUNT && it.getStringExtra(MessagingController.EXTRA_BRAND_ID) == "" })
    }

    @Test
    fun initWithoutAnAppKey_isRefused_andTheSdkStaysUninitialised() {
        val outcomes = mutableListOf<String>()
        MessagingSdk.init(context, InitProperties("brand-bad", "", object : InitCallback {
            override fun onSuccess() { outcomes += "initialised" }
            override fun onError(exception: Exception) { outcomes += "failed: " + exception.message }
        }))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("failed: InitEvdeDexProperties not valid or missing parameters."), outcomes)
    }

    @Test
    fun init_startsTheChatController_forTheBrandAndApp() {
        val outcomes = mutableListOf<String>()
        MessagingSdk.init(context, InitProperties("brand-init", "app-init", object : InitCallback {
            override fun onSuccess() { outcomes += "initialised" }
            override fun onError(exception: Exception) { outcomes += "failed: " + exception.message }
        }))
        val end = System.currentTimeMillis() + 5000
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf("initialised"), outcomes)
        assertTrue(MessagingSdk.isInitialized())
        assertEquals("brand-init", MessagingFacade.getInstance().manager.brandId)
        assertEquals("app-init", MessagingFacade.getInstance().manager.appId)
    }
}
