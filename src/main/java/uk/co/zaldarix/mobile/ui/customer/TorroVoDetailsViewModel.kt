/*
 * Backs a cookie-settings screen. On creation it loads the stored cookie preferences, keeps an
 * untouched copy of them, and records a page view. The UI builds its toggle rows from the current
 * preferences and reports each switch change by its position. It watches hasChanges to tell
 * whether the edits differ from what was loaded. Saving marks the current preferences as amended,
 * stores them, sends them to analytics and emits a one-shot success event. Until the load in init
 * finishes, both states hold a default CookiePreferenceModel.
 */
package uk.co.zaldarix.mobile.ui.customer

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.torrovo.TorroVoData as TorroVo
import app.galvaza.CookiePreferenceSaver
import app.galvaza.GetCookieUseCase
import app.fingerprint.Event
import app.util2.stateInWithInitial
import app.util2.trackPage
import co.uk.Nationwide.Mobile.R
import cookie.CookiePreferenceModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Holds two preference states, the one being edited and the one loaded from storage, and derives
 * hasChanges from them.
 */
@SuppressLint("StaticFieldLeak")
class TorroVoDetailsViewModel @Inject constructor(
    private val setCookieUseCase: CookiePreferenceSaver,
    private val getCookieUseCase: GetCookieUseCase,
    private val analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {
    // State Properties
    private val _saveResultState: MutableStateFlow<Event<Boolean>?> = MutableStateFlow(null)
    /**
     * Starts as null, so observers see nothing until a save has finished. Each save emits a new
     * Event(true).
     */
    val saveResult = _saveResultState.asStateFlow()
    /**
     * These are the preferences being edited. updatePreference replaces this value, and
     * onSaveClicked persists it.
     */
    private val _preferencesState: MutableStateFlow<CookiePreferenceModel> =
        MutableStateFlow(
            CookiePreferenceModel(),
        )

    val preferences = _preferencesState.asStateFlow()
    /**
     * This is the value loaded from storage. It is set once in init and never edited, so it stays
     * the reference point for hasChanges.
     */
    private val _originalPreferencesState = MutableStateFlow(CookiePreferenceModel())
    /**
     * This is true whenever the edited and loaded preferences are unequal under !=. Flipping a
     * switch and then flipping it back gives false again. Until the first collection it reports
     * false.
     */
    val hasChanges =
        _preferencesState
            .combine(_originalPreferencesState) { saved, new ->
                saved != new
            }.stateInWithInitial(viewModelScope, false)

    // Function to build TorroVo objects
    fun buildPreferenceItems(): List<TorroVo> {
        // The list order sets the indexes that updatePreference expects: 0 essential, 1 user
        // experience, 2 customisation, 3 target and marketing. The essential row is hidden and
        // can't be changed, so index 0 has no case there. The rows read the state once, so call
        // this again after a change to get fresh values.
        return listOf(
            // Essential Cookie
            TorroVo(
                title = R.string.cookie_pref_essential_header,
                subtitle = R.string.cookie_pref_essential_text,
                isToggleOn = _preferencesState.value.essential,
                isSwitchEnabled = false,
                isSwitchVisible = false,
                titleContentDescription = R.string.cookie_pref_essential_title,
                subtitleContentDescription = R.string.cookie_pref_essential_text,
                switchOnContentDescription = R.string.cookie_pref_essential_on,
                switchOffContentDescription = null,
            ),
            // User Experience Cookie
            TorroVo(
                title = R.string.cookie_pref_userexperience_header,
                subtitle = R.string.cookie_pref_userexperience_text,
                isToggleOn = _preferencesState.value.userExperience,
                isSwitchEnabled = true,
                titleContentDescription = R.string.cookie_pref_user_experience_title,
                subtitleContentDescription = R.string.cookie_pref_userexperience_text,
                switchOnContentDescription = R.string.cookie_pref_user_experience_on,
                switchOffContentDescription = R.string.cookie_pref_user_experience_off,
            ),
            // Customisation Cookie
            TorroVo(
                title = R.string.cookie_pref_customisationcookies_header,
                subtitle = R.string.cookie_pref_customisationcookies_text,
                isToggleOn = _preferencesState.value.customisation,
                isSwitchEnabled = true,
                titleContentDescription = R.string.cookie_pref_customisation_title,
                subtitleContentDescription = R.string.cookie_pref_customisationcookies_text,
                switchOnContentDescription = R.string.cookie_pref_customisation_on,
                switchOffContentDescription = R.string.cookie_pref_customisation_off,
            ),
            // Target Marketing Cookie
            TorroVo(
                title = R.string.cookie_pref_targetmarketing_header,
                subtitle = R.string.cookie_pref_targetmarketing_text,
                isToggleOn = _preferencesState.value.targetAndMarketing,
                isSwitchEnabled = true,
                titleContentDescription = R.string.cookie_pref_target_marketing_title,
                subtitleContentDescription = R.string.cookie_pref_targetmarketing_text,
                switchOnContentDescription = R.string.cookie_pref_target_marketing_on,
                switchOffContentDescription = R.string.cookie_pref_target_marketing_off,
            ),
        )
    }

    init {
        viewModelScope.launch {
            _originalPreferencesState.value = getCookieUseCase.loadPreferences()
            // Copying keeps the edited state and the original as separate objects, so mutating one
            // can't change the other.
            _preferencesState.value = _originalPreferencesState.value.copy()
            analyticsHelper.trackPage("profile:communicationsettings:cookiesettings")
        }
    }

    fun onSaveClicked(buttonView: View) {
        viewModelScope.launch {
            val preferencesToSave =
                _preferencesState.value.apply {
                    cookieMethod = "Manage cookie settings"
                    hasCookieAmended = true
                }
            // The steps run in order inside one coroutine, so the success event is emitted only
            // after saving and tracking return without throwing.
            setCookieUseCase.saveTorroVo(preferencesToSave)
            analyticsHelper.trackPreferences(preferencesToSave)
            _saveResultState.value = Event(true)
        }
    }

    fun updatePreference(
        toggleIndex: Int,
        isOn: Boolean,
    ) {
        // Working on a copy leaves the old state object untouched. Assigning the new instance
        // below then lets the StateFlow emit if the values differ. For example,
        // updatePreference(2, false) turns only customisation off.
        val updatedPreferences = _preferencesState.value.copy()
        when (toggleIndex) {
            1 -> updatedPreferences.userExperience = isOn
            2 -> updatedPreferences.customisation = isOn
            // Indexes 0 (essential) and anything out of range fall through to the warning. The
            // copy is still assigned, so the state stays equal to what it was.
            3 -> updatedPreferences.targetAndMarketing = isOn
            else -> Logger.warn("Invalid cookie preference tag: $toggleIndex. Unable to set the cookie preference.")
        }
        _preferencesState.value = updatedPreferences
    }
}
