/*
 * Composable that collects the view model's state and passes it to the shared marketing preference
 * content. It wires the toggle, save and back actions to the view model and labels the continue
 * button with the save-changes text.
 */
package uk.co.zaldarix.mobile.ui.settings.marketingpreferences

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.security.enrolment.marketingpreferences.MarketingPreferenceScreenContent

@Composable
fun SettingMarketingPreferenceScreen(
    model: SettingMarketingPreferenceViewModel = viewModel()
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so
    // changes made meanwhile appear when the screen returns.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val stringValue = stringResource(id = R.string.save_changes_button_text)

    // Reuses the enrolment screen content. Back goes through onCancel, so unsaved selections
    // raise a confirmation dialog instead of leaving at once.
    MarketingPreferenceScreenContent(
        marketingPreferenceList = uiState.marketingPreferenceList,
        isLoading = uiState.isLoading,
        message = uiState.messageModel,
        showLegitimateInterest = uiState.isLegitimateInterest,
        continueButtonText = stringValue,
        onChange = model::onChange,
        onContinue = model::onSaveChanges,
        navBarAction = model::onCancel,
        continueEnabled = uiState.isContinueButtonEnabled
    )
}
