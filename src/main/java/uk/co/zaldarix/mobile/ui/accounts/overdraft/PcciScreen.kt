/*
 * Shows the overdraft PCCI step, which renders CMS HTML content with Continue and Cancel actions.
 * PcciViewModel holds a state that is collected with lifecycle awareness. The stateless
 * PcciScreenContent receives that content and routes both buttons back to the view model. A
 * message dialog and a loading overlay are added only when the state asks for them.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.CMSWebView
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PcciScreen () {
    val pcciViewModel = viewModel<PcciViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes this
    // screen.
    val uiState by pcciViewModel.uiState.collectAsStateWithLifecycle()
    // The content receives only callbacks and the content string, so it never touches the view
    // model directly.
    PcciScreenContent(pcciViewModel::submitRequest, pcciViewModel::showExitDialog, uiState.pcciContent)

    // The dialog stays visible only while messageModel is non-null, so clearing it in state
    // dismisses it.
    uiState.messageModel?.let { MessageDialog(it) }

    if (uiState.isLoading) loadingOverlay("Loading...")

    trackScreen(AnalyticsCategory.ACCOUNTS, "overdraft", "pcci")

}

@Composable
fun PcciScreenContent(onContinue: () -> Unit, onDialog: () -> Unit, pcciContent: String) {
    Screen(
        title = "Overdraft",
        showBackButton = false,
        actions = {
            TextButton(onClick = { onDialog() },
                contentPadding = PaddingValues(horizontal = 16.dp)) {
                Text("Cancel")
            }
                       },
        scrollable = false,
        screenContent = {
           Column(modifier = Modifier
               .fillMaxSize()
               .weight(1f),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start) {
               CMSWebView(pcciContent, modifier = Modifier
                   .fillMaxWidth()
                   .padding(start = 10.dp, top = 8.dp, end = 10.dp))
           }

           primaryButton("Continue", { onContinue() },
               modifier = Modifier
                   .fillMaxWidth()
                   .padding(16.dp, 16.dp, 16.dp, 8.dp))
        }
    )
}
