package app.ui.compose

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTest {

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
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun SemanticsNode.description() =
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag).orEmpty()

    @Test
    fun screenShowsTitleContentAndBackThatCallsTheHandler() {
        var backs = 0
        val nodes = show {
            Screen(title = "Manage devices", onNavigationClick = { backs++ }) {
                Text("This device")
            }
        }

        assertTrue(nodes.any { it.text() == "Manage devices" })
        assertTrue(nodes.any { it.text() == "This device" })
        assertTrue(nodes.any { it.description() == "Back" })
        nodes.first { it.tag() == "app_bar_nav_button_test_tag" }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, backs)
        assertFalse(nodes.any { it.tag() == "loading_spinner_test_tag" })
    }

    @Test
    fun loadingScreenLaysTheSpinnerOverItsContent() {
        val nodes = show {
            Screen(title = "Review", isLoading = true, content = { Text("Details") })
        }

        assertTrue(nodes.any { it.text() == "Details" })
        assertTrue(nodes.any { it.tag() == "loading_spinner_test_tag" })
    }

    @Test
    fun hiddenBackButtonLeavesNoNavigationIcon() {
        val nodes = show {
            Screen(title = "Done", showBackButton = false) { Text("Saved") }
        }

        assertFalse(nodes.any { it.tag() == "app_bar_nav_button_test_tag" })
        assertTrue(nodes.any { it.text() == "Saved" })
    }
}
