/*
 * Shows the overdraft "before you apply" step as a title, a body rendered in a CMS web view, and a
 * Continue button. The public composable gets its view model, collects its UI state with lifecycle
 * awareness, and passes the text plus the continue and back handlers to a stateless content
 * composable. A message dialog is drawn over the screen whenever the state holds a message model.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.CMSWebView
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun BeforeYouApplyScreen() {
    val beforeYouApplyViewModel: BeforeYouApplyViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the screen.
    val uiState by beforeYouApplyViewModel.uiStateFlow.collectAsStateWithLifecycle()
    BeforeYouApplyScreenContent(
        content = uiState.beforeYouApplyText,
        onContinue = beforeYouApplyViewModel::onContinueClicked,
        title = uiState.beforeYouApplyTitle,
        onBack = beforeYouApplyViewModel::onManageOverdraftClicked
    )
    // The dialog shows only while messageModel is non-null, so clearing it in state dismisses it.
    uiState.messageModel?.let { messageModel ->
        MessageDialog(messageModel)
    }
}

@Composable
internal fun BeforeYouApplyScreenContent(
    content: String,
    onContinue: () -> Unit,
    title: String,
    onBack: () -> Unit
) {
    Screen(
        title = "Overdraft",
        onNavigationClick = onBack,
        scrollable = false
    ) {
        trackScreen(AnalyticsCategory.ACCOUNTS, "overdraft", "beforeyouapply")

        // The weight fills the height left after the button, which keeps the button at the bottom
        // of the non-scrolling screen.
        Column(modifier = Modifier
            .fillMaxSize()
            .weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            screenHeaderText(title, modifier = Modifier.padding(16.dp, 8.dp))
            CMSWebView(
                body = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp)
            )
        }

        primaryButton(
            text = "Continue",
            onClick = { onContinue() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 8.dp)
        )
    }
}
