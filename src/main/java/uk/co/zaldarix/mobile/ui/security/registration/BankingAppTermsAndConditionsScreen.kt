/*
 * Shows the banking app terms and conditions during registration. The stateful entry point obtains
 * its view model, collects its UiState with lifecycle awareness, records an analytics screen view,
 * and passes the terms text and view-model callbacks to a stateless content composable. The
 * content draws a titled screen whose navigation click runs the back action. It fills a terms
 * block with resource strings and the terms text. A message dialog is layered on top only while
 * the state holds a message model.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.message.ui.MessageModel
import app.ui.compose2.MessageDialog
import app.ui.compose2.TermsAndConditionDetails as TermsAndConditionContent

@Composable
fun BankingAppTermsAndConditionsScreen() {
    val viewModel: BankingAppTermsAndConditionsViewModel = viewModel()
    val uiState: BankingAppTermsAndConditionsViewModel.UiState
        by viewModel.uiState.collectAsStateWithLifecycle()

    trackScreen(AnalyticsCategory.COMMUNICATION, "termsandconditions", "general")

    BankingAppTermsAndConditionsScreenContent(
        message = uiState.messageModel,
        termsAndConditions = uiState.bankingAppTermsAndConditions,
        onTermsAndConditionsPdfAction = viewModel::onTermsAndConditionsPdfAction,
        onBackAction = viewModel::onBackAction,
        onAgreeAction = viewModel::onAgreeAction
    )
}

@Composable
fun BankingAppTermsAndConditionsScreenContent(
    message: MessageModel?,
    termsAndConditions: String,
    onTermsAndConditionsPdfAction: () -> Unit,
    onBackAction: () -> Unit,
    onAgreeAction: () -> Unit
) {
    Screen(
        title = stringResource(R.string.fda_terms_and_conditions_screen_app_bar_title),
        onNavigationClick = onBackAction
    ) {
        // The arguments are positional, so their order must match the parameter order of
        // TermsAndConditionDetails: title, description, PDF link text, terms body, then the two
        // callbacks.
        TermsAndConditionContent(
            stringResource(R.string.fda_banking_app_terms_and_conditions_screen_title),
            stringResource(R.string.fda_terms_and_conditions_screen_description),
            stringResource(R.string.fda_terms_and_conditions_screen_open_pdf_text),
            termsAndConditions,
            onTermsAndConditionsPdfAction,
            onAgreeAction
        )
    }

    // The dialog is composed after Screen so it draws above it. It leaves composition as soon as
    // the view model sets messageModel back to null.
    message?.let {
        MessageDialog(messageModel = it)
    }
}
