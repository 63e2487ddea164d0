package app.fingerprint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messaging.ConversationActivity
import messaging.MessagingFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.plugins.NativeView

/**
 * The app's chat entry (EvdeDexManager.launchChat), logged in behind the integrity check: the chat
 * is shown through MessagingSdk, and the chat SDK's trace spans reach the chat service's trace
 * collector as OTLP/JSON when the chat logs out.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the chat SDK's statics that earlier test classes leave start fresh.
@Config(sdk = [35], instrumentedPackages = ["app.fingerprint.EvdeDexManagerChatTest"])
class EvdeDexManagerChatTest {

    @Test
    fun launchChat_showsTheConversationThroughMessagingSdk_whoseTracesReachTheCollectorAtLogOut() {
        val activity = LoggedInApp.start()
        val chat = dagger.hilt.android.EntryPointAccessors.fromApplication(activity.applicationContext, NativeView.AppComponent::class.java).sessionManager
        val brand = server.data().chat.brandId

        // at the loan pay-off entry, as its view model opens the chat (on the main thread)
        var launched: Boolean? = null
        CoroutineScope(Dispatchers.Main).launch { launched = chat.launchChat("mbpersonalloansettlement") }
        LoggedInApp.waitUntil("the chat was not launched", 1200) { launched != null }
        assertEquals(true, launched)
        assertEquals(ConversationActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component!!.className)
        LoggedInApp.waitUntil("the chat did not connect", 1200) {
            MessagingFacade.getInstance().manager.engagementManager.getConnection(brand)?.isConnected() == true
        }

        chat.endSession(false)
        // the shared collector's spans; the conversation's own trace (TraceManager's pending one) comes too unless a later
        // trace replaced it, which depends on how far the connection's threads got
        runCatching { LoggedInApp.waitUntil("") { "initializeSdk" in exportedSpanNames() } }
        assertTrue("exported ${exportedSpanNames()}", "initializeSdk" in exportedSpanNames())
    }

    /** The names of the spans in the OTLP/JSON bodies that the server got. */
    private fun exportedSpanNames(): List<String> = synchronized(server.lock()) {
        server.data().chat.traces.flatMap { body -> list(body, "resourceSpans") }
            .flatMap { list(it, "scopeSpans") }.flatMap { list(it, "spans") }.map { (it as Map<*, *>)["name"] as String }
    }

    private fun list(node: Any?, key: String): List<*> = (node as Map<*, *>)[key] as List<*>

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
