/*
 * Shows the employment-and-income step for increasing a credit limit. The screen reads state from
 * EmploymentAndIncomeViewModel and passes the income values and error prompts to a stateless
 * content composable. Edits, cancel and continue go back to view-model methods. When the state
 * holds a message model, a dialog is also shown. The content is split into a scrolling column and
 * a Continue button below it.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import accounts2.EmploymentIncomeSectionScreenContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog

@Composable
fun EmploymentAndIncomeScreen() {
    // viewModel() gets the instance from the nearest ViewModelStoreOwner, so the same view model
    // and its state are reused across recompositions.
    val viewModel: EmploymentAndIncomeViewModel = viewModel()
    // Each new state emitted while the lifecycle is active triggers a recomposition with the
    // latest values.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    EmploymentAndIncomeScreenContent(
        incomeDetailsValues = uiState.incomeDetailsValues,
        errorPrompt = uiState.errorPrompt,
        onUpdate = viewModel::updateIncomeDetails,
        onCancel = viewModel::showExitConfirmation,
        onContinue = viewModel::onContinueClicked
    )
    // Copying the value to a local lets the null check smart-cast it for MessageDialog.
    val messageModel = uiState.messageModel
    if (messageModel != null) {
        MessageDialog(messageModel)
    }
}

@Composable
internal fun EmploymentAndIncomeScreenContent(
    incomeDetailsValues: IncomeDetailsValues,
    errorPrompt: ErrorPromptValues,
    onUpdate: (IncomeDetailsValues) -> Unit,
    onCancel: () -> Unit,
    onContinue: () -> Unit
) {
    // Remembered so the scroll position survives recompositions caused by typing in the form.
    val scrollState = rememberScrollState()
    // scrollable is false here because only the inner column is made scrollable.
    Screen(
        title = "Increase credit limit",
        showBackButton = true,
        actions = {
            TextButton(
                onClick = onCancel,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                content = { Text(text = "Cancel") }
            )
        },
        scrollable = false
    ) {
        // weight(1f) gives the column all height left over after the button, which needs the
        // Screen content lambda to have a ColumnScope receiver.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            screenHeaderText(
                text = "Your employment and income",
                modifier = Modifier.padding(16.dp)
            )
            bodyText(
                text = "The amount you could get depends on your personal circumstances, so we'll need you to answer the following.",
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // The income question looks three years ahead here.
            EmploymentIncomeSectionScreenContent(
                onIncomeDetailsChanged = onUpdate,
                incomeDetailsValues = incomeDetailsValues,
                errorPrompts = errorPrompt,
                showDependants = true,
                partnerName = null,
                years = 3
            )
        }
        // Kept outside the scrolling column, so Continue stays in place while the form scrolls.
        primaryButton(
            text = "Continue",
            onClick = onContinue,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        )
    }
}
