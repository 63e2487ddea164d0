/*
 * Produces the email shown on the check-email screen by combining the address in the stored
 * document settings with an address held in navigation saved state. The saved-state address takes
 * priority. Editing navigates to the change-address screen, and Continue saves the current value
 * before moving on to the paperless terms.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvaza.ObserveDocumentSettings
import app.galvaza.UpdateEmailAddress
import app.di.NavigationDirections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.navigation2.Navigator2
import app.state2.AddOrEditEmailFlowDirections
import app.util2.stateInWithInitial
import javax.inject.Inject

class AddOrEditEmailViewModel @Inject constructor(
    private val navigator: Navigator2,
    getPaperlessSettings: ObserveDocumentSettings,
    private val saveEmail: UpdateEmailAddress,
) : ViewModel() {

    /**
     * Falls back to a flow fixed at null, so combine still has a source that emits.
     */
    private val initialEmail: StateFlow<String?> = navigator.getSavedStateFlow<String?>("emailAddress", null)
        ?: MutableStateFlow(null)

    private val savedEmailFlow = getPaperlessSettings()
        .map { it?.emailAddress }

    val emailState: StateFlow<String?> = savedEmailFlow
        .combine(initialEmail) { saved, initial -> initial ?: saved }
        .stateInWithInitial(viewModelScope, null)

    fun onChangeEmail(currentEmail: String?) {
        navigator.navigateToDirections(
            NavigationDirections.actionChangeEmailAddress(currentEmail ?: ""),
        )
    }

    fun onContinueAction() {
        // Uses the latest combined value, or "" when it is null.
        saveEmail(emailState.value ?: "")
        navigator.navigateToDirections(
            AddOrEditEmailFlowDirections.toPaperlessTermsScreen(),
        )
    }
}
