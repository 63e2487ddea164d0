/*
 * Turns a three-part decision message from an injected source into a fixed screen state and
 * handles the Done action. The state is built once when the view model is created and never
 * changes afterwards.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import app.navigation2.Navigator2
import app.usecases.OverdraftDecisionMessages
import app.usecases.OverdraftRefreshProvider

@HiltViewModel
class OverdraftHardDeclineViewModel @Inject constructor(
    private val navigator: Navigator2,
    hardRejectReason: OverdraftDecisionMessages,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider
) : ViewModel() {

    /**
     * getRiskDecisionMessages() is called once for each field, taking first, second and third from
     * separate calls.
     */
    val uiState = UiState(
        screenTitle = hardRejectReason.getRiskDecisionMessages().first,
        bodyText = hardRejectReason.getRiskDecisionMessages().second,
        analyticState = hardRejectReason.getRiskDecisionMessages().third
    )

    fun onDoneAction() {
        // The refresh is requested before navigating, so the screen the user returns to can pick
        // up the changed overdraft status.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }

    data class UiState(
        val screenTitle: String = "",
        val bodyText: String = "",
        val analyticState: String = ""
    )

}
