/*
 * Supplies the success screen's description for a just-added quick action and the way back from
 * that screen. When state is first collected, the journey type from QuickActionSource is mapped to
 * one of four sentences and written into mutableState. The cached journey is then cleared through
 * QuickActionClearer, so the journey is read before it is cleared. navigateToSpringboard hands
 * navigation to Navigator2.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import app.navigation2.Navigator2
import app.payments.linkedaccount.QuickActionClearer
import app.payments.linkedaccount.QuickActionSource
import app.quickactions.JourneyType

@HiltViewModel
internal class QuickActionSuccessViewModel @Inject constructor(
        private val getQuickActionJourney: QuickActionSource,
        private val navigator: Navigator2,
        private val clearQuickActionJourneyCache: QuickActionClearer,
) : ViewModel() {

    /**
     * description stays null until updateDescription runs, so the first value collectors see has
     * no text.
     */
    data class UiState(val description: String? = null)

    private val mutableState = MutableStateFlow(UiState())

    // Builds the description when collection starts, then clears the cached journey
    val state: StateFlow<UiState> = mutableState
                .onStart {
                    // SharingStarted.Lazily starts the upstream at the first collector and keeps
                    // it for the whole viewModelScope, so this block runs once per ViewModel
                    // rather than on each resubscription.
                    updateDescription()
                    // This comes after updateDescription, because the description needs the
                    // journey before the cache is cleared.
                    clearJourneyCache()
                }
                .stateIn(
                        scope = viewModelScope,
                        started = SharingStarted.Lazily
                        ,
                        initialValue = mutableState.value
                )

    private fun clearJourneyCache() {
        clearQuickActionJourneyCache.clearQuickActions()
    }

    fun updateDescription() {
        // Any journey type other than the three listed falls through to the generic
        // instant-payment sentence.
        val quickActionDescription = when(getQuickActionJourney.getQuickActions()) {
            JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> "You will now be able to access documents and statements from your home screen."
            JourneyType.PAY_CREDIT_CARD -> "You will now be able to pay your credit card balance from your home screen."
            JourneyType.VIEW_SCHEDULED_PAYMENTS -> "You will now be able to access scheduled payments from your home screen."
            else -> "You will now be able to make this payment instantly from your home screen"
        }
        // This replaces the whole state, and the new value reaches collectors through the stateIn
        // flow.
        mutableState.value = UiState(quickActionDescription)
    }

    fun navigateToSpringboard() {
        // This goes back to the springboard destination id through Navigator2 instead of opening a
        // new screen.
        navigator.popBackStackTo(R.id.quickActionsSpringboardScreen, true)
    }
}
