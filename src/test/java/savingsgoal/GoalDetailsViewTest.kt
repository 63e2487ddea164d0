package savingsgoal

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The savings goal card that the manage-goal and new-goal screens show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalDetailsViewTest {

    private fun render(progress: Float): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            GoalDetailsView(
                imageIndex = indexOfImage(101),
                savedAmount = "Holiday",
                targetGoalAmount = "£1,000.00",
                targetGoalDate = "1 Jun 2027",
                status = "Your savings goal" to "You'll need to save £50.00 a month to reach your savings goal.",
                progress = progress,
            )
        }
        val root = findRoot(activity.window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun List<SemanticsNode>.texts() =
        mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } }

    private fun List<SemanticsNode>.descriptions() =
        flatMap { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    @Test
    fun anAlmostReachedGoal_readsTheTruncatedPercentageWithoutTheSuccessMark() {
        val nodes = render(0.999f)

        assertTrue(nodes.texts().toString(), "99% complete" in nodes.texts())
        assertTrue("Goal: £1,000.00" in nodes.texts())
        assertFalse("Success" in nodes.descriptions())
    }

    @Test
    fun aReachedGoal_showsOneHundredPercentAndTheSuccessMark() {
        val nodes = render(1f)

        assertTrue(nodes.texts().toString(), "100% complete" in nodes.texts())
        assertTrue("Success" in nodes.descriptions())
    }
}
