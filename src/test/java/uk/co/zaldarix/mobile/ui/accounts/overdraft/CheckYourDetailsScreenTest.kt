package uk.co.zaldarix.mobile.ui.accounts.overdraft

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.editlimit.EditEnterDesiredLimitItem
import overdraft.viewmodel.UserInputForOverdraftRequest
import testutil.click
import testutil.show

/** The overdraft application's "check your details" step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckYourDetailsScreenTest {

    private val newIncomeQuestion = "What will your new income be? (before tax)"
    private val edited = mutableListOf<Int>()

    private fun render(input: UserInputForOverdraftRequest) = show {
        CheckYourDetailsScreenContent(
            userInput = input,
            headerText = "Check your details",
            dependantsFieldText = "How many people depend on you financially?",
            onCancel = {},
            onContinue = {},
            onEdit = { edited += it },
        )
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

        edits.forEach { it.click() }

        assertEquals(listOf(1, 2, 3), edited)
    }

    @Test
    fun theDesiredLimitsContinueButton_isEnabledOnceAValidAmountIsEntered() {
        val continueButton = show(merged = true) {
            EnterDesiredLimitScreenContent(
                editEnterDesiredLimitItem = EditEnterDesiredLimitItem(setLimit = "1500"),
                isNextButtonEnabled = true,
                onContinueButtonClick = {},
                enteredOverdraftLimit = {},
                onCancelAction = {},
                onBackAction = {},
                isEditLimitScreen = false,
            )
        }.single { it.text() == "Continue" }
        assertFalse(continueButton.config.contains(SemanticsProperties.Disabled))
    }
}
