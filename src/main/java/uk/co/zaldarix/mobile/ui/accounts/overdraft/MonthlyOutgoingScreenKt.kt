/*
 * Shows the overdraft monthly outgoings step: a view model supplies the UI state, and a stateless
 * content composable draws it. Each edit goes back through updateValues and comes back as new
 * state. Continue hides the keyboard and then calls validateAndSave. Cancel calls showExitDialog.
 * When the state holds a messageModel, a MessageDialog is drawn on top of the content.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import accounts2.MonthlyOutgoingsSectionScreenContent
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import app.formvalues.MonthlyOutgoingValues

/**
 * Compose Screen implementation for the monthly outgoings section.
 */
@Composable
fun MonthlyOutgoingScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so edits kept
    // there outlive recomposition.
    val viewModel: MonthlyOutgoingViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted
    // recomposes this screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    val headerText = uiState.headerText
    val monthlyOutgoingValues = uiState.monthlyOutgoingValues
    val analyticState = uiState.analyticState
    val messageModel = uiState.messageModel
    
    // The method references are bound to this view model instance, so the content composable stays
    // free of view model types.
    MonthlyOutgoingScreenContent(
        headerText = headerText,
        monthlyOutgoingValues = monthlyOutgoingValues,
        onContinue = viewModel::validateAndSave,
        onCancel = viewModel::showExitDialog,
        onValuesChanged = viewModel::updateValues,
        analyticState = analyticState
    )
    
    // Show MessageDialog if there's a message to display
    messageModel?.let {
        // The dialog is composed only while messageModel is non-null, so it is removed once the
        // state clears it.
        MessageDialog(it)
    }
}

@Composable
fun MonthlyOutgoingScreenContent(
    headerText: String?,
    monthlyOutgoingValues: MonthlyOutgoingValues?,
    onContinue: () -> Unit,
    onCancel: () -> Unit,
    onValuesChanged: (MonthlyOutgoingValues) -> Unit,
    analyticState: String?
) {
    // This can be null when no keyboard controller is available, which is why the Continue handler
    // uses a safe call.
    val controller = LocalSoftwareKeyboardController.current

    Screen(
        title = "Overdraft",
        showBackButton = true,
        actions = {
            TextButton(
                onClick = { onCancel() },
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                Text("Cancel")
            }
        },
        scrollable = false
    ) {
        // This runs every time this content block is composed, each time with the current
        // analyticState.
        trackScreen(AnalyticsCategory.ACCOUNTS, "overdraft", "monthlyoutgoings", analyticState)
        
        // weight(1f) gives this column the height left over and it scrolls itself, because the
        // Screen is told not to scroll, so the Continue button stays pinned below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null header draws nothing, including its padding.
            headerText?.let {
                screenHeaderText(
                    text = it,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            
            bodyText(
                text = "Tell us how much you pay towards these expenses each month.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // While the values are null no input fields are shown; each edit replaces the whole
            // MonthlyOutgoingValues object passed upward.
            monthlyOutgoingValues?.let { values ->
                MonthlyOutgoingsSectionScreenContent(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    monthlyOutgoingValues = values,
                    onValueChange = { updatedValues ->
                        onValuesChanged(updatedValues)
                    }
                )
            }
        }

        // The keyboard is hidden before onContinue runs, and with a null controller only the hide
        // step is skipped.
        primaryButton(
            text = "Continue",
            onClick = {
                controller?.hide()
                onContinue()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}
