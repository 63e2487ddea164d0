package messaging

import android.app.Application
import android.os.Looper
import app.core.CoreListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The facade starts the app's chat controller for a brand and app, and tells the request's listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingFacadeTest {

    private val context = RuntimeEnvironment.getApplication()
    private val outcomes = mutableListOf<String>()

    private val listener = object : CoreListener {
        override fun a() { outcomes += "initialised" }
        override fun b(ex: Exception) { outcomes += "failed: " + ex.message }
    }

    private fun awaitOutcome() {
        val end = System.currentTimeMillis() + 5000
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun connect_initialisesTheAppsController_forTheRequestsBrandAndApp() {
        val facade = MessagingFacade.getInstance()

        facade.connect(context, ConversationRequest("brand-1", "token", "app-1", listener), null)
        awaitOutcome()

        assertEquals(listOf("initialised"), outcomes)
        assertSame(MessagingController.getInstance(), facade.manager)
        assertTrue(facade.isSessionActive)
        assertEquals("brand-1", facade.manager.brandId)
        assertEquals("app-1", facade.manager.appId)
    }

    @Test
    fun aRequestWithoutAnAppId_isRefused() {
        MessagingFacade.getInstance().connect(context, ConversationRequest("brand-1", "token", "", listener), null)
        awaitOutcome()

        assertEquals(listOf("failed: Brand id and app id are needed"), outcomes)
    }
}
