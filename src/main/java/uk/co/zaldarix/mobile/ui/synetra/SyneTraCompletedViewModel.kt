/*
 * Loads the customer's greeting into state for the completed screen and records one analytics
 * event when created. Loading starts from init in viewModelScope, so state holds a null name until
 * getGreeting returns.
 */
package uk.co.zaldarix.mobile.ui.synetra

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.util2.trackEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.usecases.PersonalGreetingUseCase
import javax.inject.Inject

class SyneTraCompletedViewModel @Inject constructor(
    getCustomerGreeting: PersonalGreetingUseCase,
    analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * A null name stands for a greeting not yet loaded; the fragment skips updating the text until
     * it is set.
     */
    data class UiState(
        val name: String? = null,
    )

    private val greetingUseCase = getCustomerGreeting
    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        loadGreeting()
        analyticsHelper.trackEvent("security:auth_uplift:complete:end")
    }

    /**
     * Runs once, from init; if getGreeting throws, the update is skipped and name stays null.
     */
    private fun loadGreeting() = viewModelScope.launch {
        val greeting = greetingUseCase.getGreeting()
        mutableState.update { it.copy(name = greeting) }
    }
}
