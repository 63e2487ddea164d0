/*
 * Shows the confirmation step for removing an arranged overdraft. The stateful entry composable
 * gets RemoveYourOverdraftViewModel and collects its UI state. It passes the agreed amount and the
 * view model's confirm and exit-confirmation callbacks to a stateless content composable. Around
 * that content it adds a message dialog when the state carries a message model, shows a loading
 * overlay while loading, and records a screen view for analytics. The content composable holds no
 * state, so it can be driven with plain lambdas and an amount.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsCategory
import app.util2.formatCurrency
import app.util2.trackScreen

@Composable
fun RemoveYourOverdraftScreen() {

    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recompositions reuse
    // the same view model.
    val viewModel = viewModel<RemoveYourOverdraftViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers
    // recomposition through the delegate.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    RemoveYourOverdraftScreenContent(
        onContinueButtonClick = viewModel::onConfirmClick,
        onCancelAction = viewModel::showExitConfirmation,
        agreedOverdraftAmount = uiState.agreedOverdraftAmount
    )

    // A null messageModel shows no dialog.
    uiState.messageModel?.let { MessageDialog(it) }

    if (uiState.isLoading) {
        loadingOverlay("Loading...")
    }

    // Tags the screen with the accounts category and the overdraft and confirm names.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "overdraft",
        "confirm",
    )
}

@Composable
fun RemoveYourOverdraftScreenContent(
    onContinueButtonClick: () -> Unit,
    onCancelAction: () -> Unit,
    agreedOverdraftAmount: Double?
) {
    // Cancel is a clickable Text with the Button role, so accessibility services announce it as a
    // button. It calls onCancelAction, because the back button is hidden. scrollable is false
    // because the inner Column scrolls by itself.
    Screen(
        title = "Overdraft",
        showBackButton = false,
        actions = {
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(role = Role.Button, onClick = { onCancelAction() }),
                color = ColorTokens.textInteraction,
                style = AppTypography.titleSmall
            )
        },
        scrollable = false
    ) {
        // weight(1f) gives the text column the space left after the button. This keeps the button
        // at the bottom while long text scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null amount is formatted as 0.0, so the question always shows a currency value
            // rather than an empty gap.
            screenHeaderText(
                text = "Are you sure you want to remove your arranged overdraft of ${(agreedOverdraftAmount ?: 0.0).formatCurrency(hidePenniesIfWhole = false)}?",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
            bodyText(
                text = "It may take up to 2 working days for your overdraft to be removed.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }

        // The button only calls onContinueButtonClick and does no other work itself.
        primaryButton(
            text = "Remove your overdraft",
            onClick = { onContinueButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}
