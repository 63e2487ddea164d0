package uk.co.zaldarix.mobile.ui.security.securemessage

import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GetFraudHelpViewModelTest {

    @Test
    fun theCallDialog_showsAndDialsTheNumberOnTheScreensCallRow() {
        val activity = LoggedInApp.start()
        val viewModel = activity.viewModelWithArgs<GetFraudHelpViewModel>(Bundle())

        viewModel.showCallDialog()
        val dialog = viewModel.uiStateFlow.value.messageModel!!
        assertEquals("UK 0808 157 01 23", dialog.body)
        dialog.primaryButtonAction()

        val dial = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0808 157 01 23", dial.data.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
