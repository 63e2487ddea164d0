package savingsgoal

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.show

/** The savings goal card that the manage-goal and new-goal screens show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalDetailsViewTest {

    private fun render(progress: Float) = show {
        GoalDetailsView(
            imageIndex = indexOfImage(101),
            savedAmount = "Holiday",
            targetGoalAmount = "£1,000.00",
            targetGoalDate = "1 Jun 2027",
            status = "Your savings goal" to "You'll need to save £50.00 a month to reach your savings goal.",
            progress = progress,
        )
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
