/*
 * Saves an all-or-nothing cookie choice and signals the screen to close. acceptAll and rejectAll
 * both reach saveCookies, then set state to a new Event(true). The save runs in a coroutine, so
 * the close event does not wait for it to finish.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.galvaza.CookiePreferenceSaver
import app.fingerprint.Event
import cookie.CookiePreferenceModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TorroVoViewModel @Inject constructor(
    private val cookieUseCase: CookiePreferenceSaver,
    private val analyticsHelper: AnalyticsTracker
) : ViewModel() {

    /**
     * Starts null, so collectors get no close signal until a choice is made.
     */
    private val mutableState: MutableStateFlow<Event<Boolean>?> = MutableStateFlow(null)

    val state: StateFlow<Event<Boolean>?> = mutableState.asStateFlow()

    fun acceptAll() {
        saveCookies(true)

        mutableState.value = Event(true)
    }

    fun rejectAll() {
        viewModelScope.launch {
            saveCookies(false)
        }

        mutableState.value = Event(true)
    }

    fun saveCookies(isAllCookiesEnabled: Boolean) {
        viewModelScope.launch {
            // Every category takes the same flag. For example, false sets all three categories to
            // false with the label "Reject all", and hasCookieAmended is true for both choices.
            val cookiePreferenceModel = CookiePreferenceModel(
                userExperience = isAllCookiesEnabled,
                targetAndMarketing = isAllCookiesEnabled,
                customisation = isAllCookiesEnabled,
                cookieMethod = if (isAllCookiesEnabled) "Accept all" else "Reject all",
                hasCookieAmended = true
            )
            cookieUseCase.saveTorroVo(cookiePreferenceModel)
        }
    }
}
