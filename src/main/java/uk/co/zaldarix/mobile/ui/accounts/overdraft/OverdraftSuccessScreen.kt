/*
 * Shows the confirmation screen after an overdraft change. The stateful composable gets its view
 * model, collects the UI state in a lifecycle-aware way and passes the title, description and Done
 * callback to a stateless content composable. While the state reports loading, a loading overlay
 * is drawn with the content. The screen view is reported to analytics under the accounts category.
 * The content places one primary Done button in an information layout and shows the description
 * centred.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.screens.ButtonPriority
import app.ui.screens.InformationScreen as InformationScreenLayout
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun OverdraftSuccessScreen() {
    val model = viewModel<OverdraftSuccessViewModel>()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    OverdraftSuccessScreenContent(
        title = uiState.title,
        description = uiState.description,
        onDoneClick = model::onDoneClick
    )

    if (uiState.isLoading) {
        loadingOverlay("Loading...")
    }

    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "overdraft",
        "success"
    )
}

@Composable
internal fun OverdraftSuccessScreenContent(
    title: String,
    description: String,
    onDoneClick: () -> Unit
) {
    Screen {
        InformationScreenLayout(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            icon = {},
            title = title,
            primaryText = "Done",
            onPrimaryClick = { onDoneClick() },
            priority = ButtonPriority.REGULAR
        ) {
            // The descriptions built by the view model contain `<br>` tags, so the text is
            // converted from HTML rather than shown raw.
            bodyText(
                text = description.htmlToAnnotatedString(),
                textAlign = TextAlign.Center
            )
        }
    }
}
