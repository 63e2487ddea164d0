package uk.co.zaldarix.mobile.ui.accounts.quickactions

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import co.uk.Nationwide.Mobile.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The information step that opens each quick-action journey. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickActionsInfoScreenTest {

    @Test
    fun theStepsAreNumberedInOrder_andTheButtonStartsTheJourney() {
        var started = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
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
        val nodes = activity.nodes()
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }

        val first = texts.indexOfFirst { "Choose the account to transfer from" in it }
        val second = texts.indexOfFirst { "Enter the amount" in it }
        assertTrue(texts.toString(), texts.any { "1." in it } && texts.any { "2." in it })
        assertTrue(texts.toString(), first in 0 until second)

        nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Get started" } == true
        }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, started)
    }

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun ComponentActivity.nodes(): List<SemanticsNode> {
        val root = findRoot(window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }
}
