package uk.co.zaldarix.mobile.ui.communication.help

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpContentsViewTest {

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        val root = findRoot(activity.window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    @Test
    fun eachHelpLinkRunsItsOwnAction_includingTheFootersLinks() {
        val opened = mutableListOf<String>()
        val nodes = show {
            HelpContentsView(
                loading = false,
                sections = listOf(
                    HelpSection("Common help topics", listOf(
                        HelpSection.HelpLink("Lost or stolen card", action = { opened += "lost" }),
                        HelpSection.HelpLink("Forgotten PIN", action = { opened += "pin" }),
                    )),
                ),
                footer = HelpSection("Legal", listOf(HelpSection.HelpLink("Privacy", action = { opened += "privacy" }))),
                intro = "<p>Never share your passnumber.</p>",
                onRetry = {},
            )
        }

        listOf("Forgotten PIN", "Privacy", "Lost or stolen card").forEach { title ->
            nodes.first { title in it.text() && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
        assertEquals(listOf("pin", "privacy", "lost"), opened)
        nodes.first { "Never share your passnumber." in it.text() }
    }
}
