package uk.co.zaldarix.mobile.ui.communication.help

import android.os.Bundle
import messaging.ConversationActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs

/** The close credit card help screen's chat with us button, logged in, with the chat service offering a chat there. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.ui.communication.help.CloseCreditCardAccountViewModelTest"])
class CloseCreditCardAccountViewModelTest {

    @Test
    fun chatWithUs_whenEligible_opensTheChat() {
        val activity = LoggedInApp.start()
        val viewModel = activity.viewModelWithArgs<CloseCreditCardAccountViewModel>(Bundle())

        viewModel.onChatWithUsClick()

        val application = shadowOf(activity.application)
        var started: String? = null
        LoggedInApp.waitUntil("no chat was opened", 1200) {
            started = started ?: application.nextStartedActivity?.component?.className
            started != null
        }
        assertEquals(ConversationActivity::class.java.name, started)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
