package uk.co.zaldarix.mobile.ui.accounts.overdraft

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
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overdraft.viewmodel.UserInputForOverdraftRequest

/** The overdraft application's "check your details" step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckYourDetailsScreenTest {

    private val newIncomeQuestion = "What will your new income be? (before tax)"
    private val edited = mutableListOf<Int>()

    private fun render(input: UserInputForOverdraftRequest): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CheckYourDetailsScreenContent(
                userInput = input,
                headerText = "Check your details",
                dependantsFieldText = "How many people depend on you financially?",
                onCancel = {},
                onContinue = {},
                onEdit = { edited += it },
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

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

    @Test
    fun theNewIncomeRow_showsOnlyWhenAReducedIncomeWasGiven() {
        assertFalse(render(UserInputForOverdraftRequest(incomeDropIn2Years = "No")).any { it.text() == newIncomeQuestion })
        assertTrue(
            render(UserInputForOverdraftRequest(incomeDropIn2Years = "Yes", newIncomeAfterDrop = 18000.0))
                .any { it.text() == newIncomeQuestion }
        )
    }

    @Test
    fun eachEditLink_reportsItsSection() {
        val edits = render(UserInputForOverdraftRequest()).filter { it.text() == "Edit" }
        assertEquals(3, edits.size)

        edits.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }

        assertEquals(listOf(1, 2, 3), edited)
    }
}
