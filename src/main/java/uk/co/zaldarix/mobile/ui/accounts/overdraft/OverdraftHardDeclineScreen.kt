/*
 * Shows a decision message screen titled "Overdraft" and reports it to analytics. The entry
 * composable reads a fixed state from its view model and passes plain values to a stateless
 * content composable, which lays out a heading, a web-view body and a Done button. Tapping Done
 * calls back into the view model, so the content composable can be previewed or reused with any
 * strings.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.PrimaryButton
import app.ui.compose.CMSWebView
import app.ui.compose.Screen
import androidx.compose.material3.Text
import app.ui.compose.htmlToAnnotatedString

@Composable
fun OverdraftHardDeclineScreen() {
    // viewModel() returns the instance kept by the current owner, so recomposition reuses the same
    // uiState.
    val viewModel = viewModel<OverdraftHardDeclineViewModel>()
    val uiState = viewModel.uiState

    OverdraftHardDeclinedScreenContent(
        screenTitle = uiState.screenTitle,
        bodyText = uiState.bodyText,
        onDoneAction = viewModel::onDoneAction
    )

    // The last argument comes from the view model's state, so the tracked screen carries the
    // decision-specific value along with the fixed category and names.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "overdraft",
        "harddecline",
        uiState.analyticState
    )
}

@Composable
fun OverdraftHardDeclinedScreenContent(
    screenTitle: String,
    bodyText: String,
    onDoneAction: () -> Unit
) {
    Screen(
        title = "Overdraft"
    ) {
        // Screen's content is a column scope, so weight(1f) gives this column the height left over
        // after the Done button, keeping the button at the bottom.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The title string may hold markup, so it is converted into styled text, while the
            // body is rendered by the web view.
            Text(
                text = screenTitle.htmlToAnnotatedString(),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
            )

            CMSWebView(
                body = bodyText,
                modifier = Modifier.fillMaxWidth().padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 8.dp)
            )
        }

        //Done button
        PrimaryButton(
            text = "Done",
            onClick = { onDoneAction() },
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
        )
    }
}
