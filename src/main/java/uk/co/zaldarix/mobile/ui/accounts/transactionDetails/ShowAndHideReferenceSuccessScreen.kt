/*
 * Renders the result screen after payment references are shown or hidden, using state from
 * ShowAndHideReferenceSuccessViewModel. When that state holds an error model, the full-screen
 * error takes the place of the content. Otherwise it shows the title, the HTML description and a
 * Done button that calls the view model's onDoneAction. A screen view is tracked on every
 * composition where the state carries an account type.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.compose.Screen
import app.ui.compose.htmlToAnnotatedString
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.SuccessScreen as SuccessScreenWithDescription
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun ShowAndHideReferenceSuccessScreen() {
    val viewModel = viewModel<ShowAndHideReferenceSuccessViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and the latest state is read again
    // on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    Screen(
        scrollable = false,
        showBackButton = false,
        content = {
            val errorModel = uiState.errorModel
            if (errorModel != null) {
                ErrorMessageScreen(errorMessageModel = errorModel)
            } else {
                val title = uiState.title
                val description = uiState.descriptionText
                // Keyed on the view model, so recompositions pass the same callback instance to
                // the content.
                val onDoneClick = remember(viewModel) {viewModel::onDoneAction}
                ShowAndHideReferenceSuccessScreenContent(title, description, onDoneClick)
            }
        }
    )
    // accountType stays null in the default state and on the error path, so neither of those is
    // tracked.
    uiState.accountType?.let {
        val screenName = if (uiState.isReferenceHidden) "showreferences" else "hidereferences"
        trackScreen(AnalyticsCategory.TRANSACTION_INFO, it, screenName, "success")
    }
}

@Composable
private fun ShowAndHideReferenceSuccessScreenContent(title: String, description: String, onDoneClick: () -> Unit) {
    SuccessScreenWithDescription(
        title = title,
        description = description.htmlToAnnotatedString(),
        buttonText = "Done",
        onButtonClick = {
            onDoneClick.invoke()
        })
}
