package uk.co.zaldarix.mobile.ui.communication.help

import androidx.activity.compose.setContent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testutil.nodes
import testutil.settleCompose
import testutil.text
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity

/**
 * A help screen that asks for its view model with hiltViewModel() (the androidx.hilt compose
 * stand-in), composed in a Hilt activity of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LostStolenSupportScreenTest {

    @Test
    fun screen_getsItsViewModelThroughHilt_andShowsItsNumbers() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(DevPanelActivity::class.java).setup().get()
        activity.setContent { LostStolenSupportScreen() }
        settleCompose(passes = 1)

        val texts = activity.nodes().map { it.text() }
        assertTrue(texts.toString(), texts.any { "Credit cards" in it })
        assertTrue(texts.toString(), texts.any { "0800 000 00 00" in it })
    }
}
