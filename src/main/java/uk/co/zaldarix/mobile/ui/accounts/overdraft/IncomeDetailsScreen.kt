/*
 * Shows the income details step of an overdraft application with Jetpack Compose.
 * IncomeDetailsScreen takes its state from IncomeDetailsViewModel and wires the view model's
 * methods in as callbacks. IncomeDetailsScreenContent is stateless, so it can also be driven by
 * the preview. The form column scrolls and fills the height left over above a Continue button that
 * stays in place. Edits flow out through onDetailsChanged, and the values and error prompts flow
 * back in from the view model's state.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import accounts2.EmploymentIncomeSectionScreenContent
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues

@Composable
fun IncomeDetailsScreen(
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the form
    // state outlives recomposition and configuration changes.
    val viewModel: IncomeDetailsViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED. Because of the by delegate, each new
    // state emitted recomposes this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Method references keep the view model out of the content composable, so it can be previewed
    // with plain lambdas.
    IncomeDetailsScreenContent(
        onContinueClick = viewModel::validate,
        onCancelClick = viewModel::showExitDialog,
        onDetailsChanged = viewModel::updateValues,
        details = uiState.incomeDetailsValues,
        errors = uiState.errorPrompt,
        heading = uiState.headerTitle,
        showDependants = uiState.showDependants,
        partnerName = uiState.jointApplicantName,
        onBackClick = viewModel::onBack,
        analyticsScreenName = uiState.analyticState,
    )

    // The dialog is composed after the screen content and shows only while messageModel is
    // non-null. It disappears once the state carries null again.
    uiState.messageModel?.let {
        MessageDialog(messageModel = it)
    }
}

@Composable
fun IncomeDetailsScreenContent(
    onContinueClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDetailsChanged: (newDetails: IncomeDetailsValues) -> Unit,
    details: IncomeDetailsValues,
    errors: ErrorPromptValues,
    heading: String,
    showDependants: Boolean,
    partnerName: String?,
    onBackClick: () -> Unit,
    analyticsScreenName: String,
) {
    // The controller is read here and passed down so the Continue click can close the keyboard. It
    // may be null, which is why the button uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The top bar title stays fixed, while the heading inside the form comes from the view model's
    // headerTitle.
    Screen(
        title = "Overdraft",
        // The form column scrolls itself and weights over the Continue button.
        scrollable = false,
        onNavigationClick = onBackClick,
        actions = { CancelButton(onCancel = onCancelClick) },
        screenContent = {
            IncomeDetailsColumnContent(
                analyticsScreenName = analyticsScreenName,
                keyboardController = keyboardController,
                onContinue = onContinueClick,
                heading = heading,
                onDetailsChanged = onDetailsChanged,
                details = details,
                errors = errors,
                showDependants = showDependants,
                partnerName = partnerName,
                columnScope = this,
            )
        },
    )
}

@Composable
private fun CancelButton(
    onCancel: () -> Unit,
) {
    // The horizontal padding of 16dp replaces the TextButton default, so the label lines up with
    // the rest of the screen's 16dp insets.
    TextButton(
        onClick = { onCancel() },
        contentPadding = PaddingValues(horizontal = 16.dp),
        content = { Text("Cancel") },
    )
}

@Composable
private fun IncomeDetailsColumnContent(
    analyticsScreenName: String,
    keyboardController: SoftwareKeyboardController?,
    onContinue: () -> Unit,
    heading: String,
    onDetailsChanged: (newDetails: IncomeDetailsValues) -> Unit,
    details: IncomeDetailsValues,
    errors: ErrorPromptValues,
    showDependants: Boolean,
    partnerName: String?,
    columnScope: ColumnScope,
) {
    // The screen name sent to analytics comes from uiState.analyticState, so one form can report
    // under different names. The category and section strings stay fixed.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "overdraft",
        "employmentandincome",
        analyticsScreenName,
    )

    // weight is only available inside ColumnScope, so the scope Screen hands to screenContent is
    // brought back into scope here.
    with(columnScope) {
        // weight(1f) gives this column the height left once the Continue button is measured.
        // verticalScroll then scrolls only the form inside that height, keeping the button visible
        // at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            screenHeaderText(
                text = heading,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            bodyText(
                text = "The amount you could get depends on your personal circumstances, so we'll need you to answer the following.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            )
            // An empty Modifier is passed, so the section is laid out with its own defaults under
            // the intro text.
            EmploymentIncomeSectionScreenContent(
                modifier = Modifier,
                onIncomeDetailsChanged = onDetailsChanged,
                incomeDetailsValues = details,
                errorPrompts = errors,
                showDependants = showDependants,
                partnerName = partnerName,
            )
        }

        // The keyboard is hidden before onContinue runs, so it is already closing when validation
        // results or a dialog appear.
        primaryButton(
            text = "Continue",
            onClick = {
                keyboardController?.hide()
                onContinue()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        )
    }
}

/**
 * The preview uses default form and error values, no partner name and an empty analytics name. It
 * sets showDependants to true.
 */
@Preview
@Composable
fun EmploymentIncomeFormPreview() {
    IncomeDetailsScreenContent(
        onContinueClick = {},
        onCancelClick = {},
        onDetailsChanged = {},
        details = IncomeDetailsValues(),
        errors = ErrorPromptValues(),
        heading = "Income Details",
        showDependants = true,
        partnerName = null,
        onBackClick = {},
        analyticsScreenName = "",
    )
}
