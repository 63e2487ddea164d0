/*
 * Shows the monthly outgoings step under an "Increase credit limit" title, wiring a view model's
 * UI state into a stateless content composable. The entry composable collects the view model's
 * state and routes edits, cancel and continue back to its methods. The content composable keeps
 * only its scroll position, so an edit appears on screen only after it goes through onUpdate and
 * the view model emits new state. A message dialog is drawn on top whenever the state carries one.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import accounts2.MonthlyOutgoingsSectionScreenContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import app.formvalues.MonthlyOutgoingValues

@Composable
fun IncreaseCreditLimitMonthlyOutgoingScreen() {
    val viewModel = viewModel<IncreaseCreditLimitMonthlyOutgoingViewModel>()
    // Collection is tied to the lifecycle, so state emitted while the screen is stopped is not
    // collected until it starts again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val monthlyOutgoingValues = uiState.monthlyOutgoingValues

    MonthlyOutgoingsScreenContent(
        monthlyOutgoingValues = monthlyOutgoingValues,
        onUpdate = viewModel::updateMonthlyOutgoingValues,
        onCancel = viewModel::showExitConfirmation,
        onContinue = viewModel::saveMonthlyOutgoing
    )

    // No dialog is composed while messageModel is null; hiding it again depends on the view model
    // clearing that field.
    uiState.messageModel?.let {
        MessageDialog(messageModel = it)
    }
}

@Composable
fun MonthlyOutgoingsScreenContent(
    monthlyOutgoingValues: MonthlyOutgoingValues,
    onUpdate: (MonthlyOutgoingValues) -> Unit,
    onCancel: (() -> Unit),
    onContinue: (() -> Unit)
) {
    // Remembered so the scroll offset survives recomposition after each value update.
    val scrollState = rememberScrollState()
    Screen(
        title = "Increase credit limit",
        showBackButton = false,
        actions = {
            TextButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = onCancel
            ) {
                ComposableSingletonsIncreaseCreditLimitMonthlyOutgoingScreenKt.cancelLabel(this)
            }
        },
        scrollable = false,
    ) {
        // This Column scrolls itself and takes the remaining height through weight(1f), so the
        // Continue button below it stays fixed and visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            screenHeaderText(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                text = "Your monthly outgoings",
            )
            bodyText(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = "Tell us how much you pay towards these expenses each month."
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Each change arrives as a whole MonthlyOutgoingValues and is passed straight to
            // onUpdate.
            MonthlyOutgoingsSectionScreenContent(
                modifier = Modifier.padding(horizontal = 16.dp),
                monthlyOutgoingValues = monthlyOutgoingValues,
                onValueChange = onUpdate
            )
        }
        // Tapping Continue calls onContinue directly; this composable does no validation first.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            text = "Continue",
            onClick = onContinue
        )
    }
}
