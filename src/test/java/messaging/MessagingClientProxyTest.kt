package messaging

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AppContextHolder
import chat.evdedex.broadcast.ChatBroadcaster
import chat.evdedex.broadcast.ChatEventListener
import chat.model.PermissionType
import chat.model.Request
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import survey.CloseReason

/** Chat events reach the app's listener and, as local broadcasts, its receivers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingClientProxyTest {

    private val context = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<Intent>()
    private val calls = mutableListOf<String>()

    private val appListener = object : ChatEventListener.ChatEventListenerAdapter() {
        override fun onConversationClosed() { calls += "closed" }
        override fun onConversationResolved(fragment: Request) { calls += "resolved:" + fragment.conversationId }
        override fun onPermissionDenied(permissionType: PermissionType) { calls += "denied:$permissionType" }
    }

    private fun listen(vararg actions: String) {
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { received += intent }
        }, filter)
    }

    /** Waits for the chat SDK's worker thread to run what was handed to it. */
    private fun drainWorker() {
        val done = CountDownLatch(1)
        AppContextHolder.instance.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(context)
    }

    @Test
    fun aResolvedConversation_reachesTheListenerThenTheBroadcastReceivers() {
        listen("LP_ON_CONVERSATION_STARTED_INTENT_ACTION", "LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION")
        val proxy = MessagingClientProxy().apply { setDelegate(appListener) }

        proxy.onConversationResolved(Request("conv-7", CloseReason.AGENT))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("closed", "resolved:conv-7"), calls)
        val intent = received.single()
        assertEquals("LP_ON_CONVERSATION_RESOLVED_INTENT_ACTION", intent.action)
        val data = intent.getParcelableExtra<Request>("LP_CONVERSATION_DATA_INTENT_PARCELABLE_EXTRA")!!
        assertEquals("conv-7", data.conversationId)
        assertEquals(CloseReason.AGENT, data.closeReason)
    }

    @Test
    fun aDeniedPermission_isHandledOnTheWorker_andBroadcastByOrdinal() {
        listen("LP_ON_USER_ACTION_ON_PREVENTED_PERMISSION")
        val proxy = MessagingClientProxy().apply { setDelegate(appListener) }

        proxy.onPermissionDenied(PermissionType.VOICE_RECORDING)
        drainWorker()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("denied:VOICE_RECORDING"), calls)
        assertEquals(PermissionType.VOICE_RECORDING.ordinal, received.single().getIntExtra("LP_PERMISSION_TYPE_EXTRA", -1))
    }

    @Test
    fun theControllersTokenExpiry_reachesTheListener_andTheTokenExpiredReceivers() {
        listen("LP_ON_TOKEN_EXPIRED_INTENT_ACTION", "LP_ON_CSAT_LAUNCHED_INTENT_ACTION")
        val proxy = MessagingClientProxy().apply { setDelegate(object : ChatEventListener.ChatEventListenerAdapter() {
            override fun onTokenExpired() { calls += "token expired" }
        }) }

        // The chat controller calls its listener by the SDK's short name.
        (proxy as j8.a_2).u()
        drainWorker()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("token expired"), calls)
        assertEquals(listOf("LP_ON_TOKEN_EXPIRED_INTENT_ACTION"), received.map { it.action })
    }

    @Test
    fun anErrorType_travelsAsTheFailureReasonsOrdinal_withItsMessage() {
        listen("LP_ON_ERROR_TYPE_INTENT_ACTION")

        ChatBroadcaster.sendErrorType(context, FailureReason.values().last(), "socket closed")
        shadowOf(Looper.getMainLooper()).idle()

        val intent = received.single()
        assertEquals(FailureReason.values().last().ordinal, intent.getIntExtra("LP_ON_ERROR_INTENT_INT_EXTRA", -1))
        assertEquals("socket closed", intent.getStringExtra("LP_ON_ERROR_MESSAGE_INTENT_STRING_EXTRA"))
    }
}
