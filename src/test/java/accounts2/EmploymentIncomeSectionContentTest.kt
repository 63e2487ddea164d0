package accounts2

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The employment and income form that the overdraft and credit-limit journeys share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmploymentIncomeSectionContentTest {

    private val values = mutableStateOf(IncomeDetailsValues())

    private fun render(): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent {
                EmploymentIncomeSectionScreenContent(
                    onIncomeDetailsChanged = { values.value = it },
                    incomeDetailsValues = values.value,
                    errorPrompts = ErrorPromptValues(),
                    showDependants = false,
                    partnerName = null,
                )
            }
        }

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun ComponentActivity.nodes(merged: Boolean = false): List<SemanticsNode> {
        val root = findRoot(window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
    }

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }.orEmpty()

    @Test
    fun answeringYesToAnIncomeDrop_asksForTheReducedIncome() {
        val activity = render()
        val question = "What will your reduced annual income be (before tax)?"
        assertTrue(activity.nodes().none { it.text() == question })

        val yes = activity.nodes(merged = true)
            .first { it.text().contains("Yes") && it.config.getOrNull(SemanticsActions.OnClick) != null }
        yes.config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals("Yes", values.value.incomeDropIn2Years)
        // The screen drawn again with the answered values, as the journey's view model hands
        // them back to it.
        assertTrue(render().nodes().any { it.text() == question })
    }

    @Test
    fun annualIncome_takesWholePoundsOnly() {
        val activity = render()
        val income = activity.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }

        income.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("12.50"))
        assertNull(values.value.annualIncome)

        income.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1250"))
        assertEquals(1250.0, values.value.annualIncome!!, 0.0)
    }
}
