package uk.co.zaldarix.mobile.services

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * A chat agent's push, as Firebase hands it to the app's MessagingService: the chat SDK
 * (MessagingSdk.handlePushMessage) reads it and counts it as unread, MainActivity hears the new
 * count, and the app's NotificationHelper shows it; its tap opens MainActivity at the chat.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the chat SDK's statics that earlier test classes leave start fresh.
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.services.ChatPushTest"])
class ChatPushTest {

    @Test
    fun anAgentsPush_isShownWithItsTextAndTheUnreadCount_andItsTapOpensTheChat() {
        val activity = LoggedInApp.start(logIn = false)
        val push = Bundle().apply {
            putString("from", "YOUR_FCM_SENDER_ID")
            putString("google.message_id", "fcm-1")
            putString("message", "Anna: Your dispute has been received")
            putString("payload", JSONObject().put("brandId", "YOUR_EVDEDEX_BRAND_ID").put("backendService", "ams")
                .put("conversationId", "conv-1").put("originatorId", "agent-1").put("badge", 1).toString())
        }

        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        LoggedInApp.waitUntil("MainActivity did not hear the unread count") { activity.unreadMessageReceiver.unreadCount == 1 }

        val shown = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your dispute has been received", shadowOf(shown).contentTitle)
        assertEquals(listOf("Anna", "Unread messages : 1"),
            shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })

        val started = shadowOf(activity.application)
        while (started.nextStartedActivity != null) Unit // the start's own
        shown.contentIntent.send()
        val tapped = started.nextStartedActivity
        assertEquals(MainActivity::class.java.name, tapped.component!!.className)
        assertEquals("showliveperson", tapped.getStringExtra("action"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
