package accounts2

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.click
import testutil.composeActivity
import testutil.nodes

/** The employment and income form that the overdraft and credit-limit journeys share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmploymentIncomeSectionContentTest {

    private val values = mutableStateOf(IncomeDetailsValues())

    private fun render() = composeActivity {
        EmploymentIncomeSectionScreenContent(
            onIncomeDetailsChanged = { values.value = it },
            incomeDetailsValues = values.value,
            errorPrompts = ErrorPromptValues(),
            showDependants = false,
            partnerName = null,
        )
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
        yes.click()

        assertEquals("Yes", values.value.incomeDropIn2Years)
        // The screen drawn again with the answered values, as the journey's view model hands
        // them back to it.
        assertTrue(render().nodes().any { it.text() == question })
    }

    @Test
    fun answeringYesAgain_keepsTheReducedIncome() {
        values.value = IncomeDetailsValues(incomeDropIn2Years = "Yes", newIncomeAfterDrop = 18000.0)
        val activity = render()

        activity.nodes(merged = true)
            .first { it.text().contains("Yes") && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .click()

        assertEquals(18000.0, values.value.newIncomeAfterDrop)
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
