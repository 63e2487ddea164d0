package app.ui.screens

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
class InformationScreenTest {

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
    fun informationScreenShowsPictureTitleBodyAndHandsTheLabelToTheClick() {
        val clicked = mutableListOf<String>()
        val nodes = show {
            InformationScreen(
                imageContent = { Text("picture") },
                title = "Device removed",
                body = "You can add it again at any time.",
                primaryText = "Done",
                onPrimaryClick = { clicked += it },
            )
        }

        assertTrue(nodes.any { it.text() == "picture" })
        assertTrue(nodes.any { it.text() == "Device removed" })
        assertTrue(nodes.any { it.text() == "You can add it again at any time." })
        nodes.first { it.text() == "Done" }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("Done"), clicked)
    }

    @Test
    fun iconTakesThePlaceOfTheImageAndMissingButtonsAreLeftOut() {
        val nodes = show {
            InformationScreen(
                imageContent = { Text("image") },
                title = "Unable to continue",
                icon = { Text("icon") },
            )
        }

        assertTrue(nodes.any { it.text() == "icon" })
        assertFalse(nodes.any { it.text() == "image" })
        assertFalse(nodes.any { it.config.getOrNull(SemanticsActions.OnClick) != null })
    }
}
