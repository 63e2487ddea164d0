package uk.co.zaldarix.mobile.ui.accounts.quickactions

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.click
import testutil.composeActivity
import testutil.nodes

/** The information step that opens each quick-action journey. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickActionsInfoScreenTest {

    @Test
    fun theStepsAreNumberedInOrder_andTheButtonStartsTheJourney() {
        var started = 0
        val activity = composeActivity {
            QuickActionsInfoScreenContent(
                info = QuickActionsInfoViewModel.QuickActionInfo(
                    icon = R.drawable.illustration_transfer_money,
                    tile = "Move money between your accounts instantly",
                    steps = listOf("Choose the account to transfer from", "Enter the amount"),
                    description = null,
                ),
                onGetStarted = { started++ },
            )
        }
        val nodes = activity.nodes(merged = true)
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }

        val first = texts.indexOfFirst { "Choose the account to transfer from" in it }
        val second = texts.indexOfFirst { "Enter the amount" in it }
        assertTrue(texts.toString(), texts.any { "1." in it } && texts.any { "2." in it })
        assertTrue(texts.toString(), first in 0 until second)

        nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Get started" } == true
        }.click()
        assertEquals(1, started)
    }
}
