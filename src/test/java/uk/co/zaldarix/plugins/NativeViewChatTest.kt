package uk.co.zaldarix.plugins

import app.sdk.MessagingSdk
import org.apache.cordova.PluginResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.call
import testutil.pluginHost

/**
 * The help screen's chat entry (NativeView showEvdeDex), logged in behind the integrity check: the
 * app's chat manager starts the chat SDK through MessagingSdk and asks the chat service for an
 * engagement at its entry point, and the web content hears that chat is offered.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the chat SDK's statics that earlier test classes leave
// (its controller, started or logged out for another app) start fresh.
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.plugins.NativeViewChatTest"])
class NativeViewChatTest {

    @Test
    fun showEvdeDex_startsTheChatSdk_andAnswersThatChatIsOffered() {
        val activity = LoggedInApp.start()

        val answer = pluginHost(activity).call("NativeView", "showEvdeDex")
        LoggedInApp.waitUntil("showEvdeDex did not answer", 1200) { answer.isFinished }

        assertEquals("server log ${LoggedInApp.server.requestLog().takeLast(12)}", PluginResult.Status.OK, answer.lastResult.status)
        assertTrue(MessagingSdk.isInitialized())
        assertTrue(LoggedInApp.server.requestLog().any { it.contains("/engagement -> 200") })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
