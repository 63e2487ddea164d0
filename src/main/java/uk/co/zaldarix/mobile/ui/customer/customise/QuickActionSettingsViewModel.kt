/*
 * Lets the user switch quick actions on or off and save the choice. The init coroutine reads the
 * stored showQuickActions value once into switchOn and publishes the first UiState. Until then the
 * state is null. Each toggle rebuilds the state. confirm writes the shown switch value into the
 * stored account list preferences and navigates to the success screen.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.util2.stateInWithNull
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

class QuickActionSettingsViewModel @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val navigator: Navigator2
) : ViewModel() {

    data class UiState(
        val switchEnabled: Boolean,
        @DrawableRes val imageDrawableRes: Int = if (switchEnabled) {
            R.drawable.illustration_quick_actions_shown
        } else R.drawable.illustration_quick_actions_hidden,
        val confirmButtonEnabled: Boolean
    )

    /**
     * This is the saved value that toggles are compared against, and it stays true until the
     * stored preference has been read.
     */
    private var switchOn = true
    private val uiState = MutableStateFlow<UiState?>(null)
    val uiStateFlow: StateFlow<UiState?> = uiState.stateInWithNull(viewModelScope)

    init {
        viewModelScope.launch {
            switchOn = preferenceStorage.getAccountListPreferencesFlow().first().showQuickActions
            uiState.update {
                UiState(switchEnabled = switchOn, confirmButtonEnabled = false)
            }
        }
    }

    fun reset() {
        // Intentionally left empty.
    }

    fun onSwitchToggled(isEnabled: Boolean) {
        uiState.update {
            // Confirm is enabled only when the switch differs from the saved value. For example,
            // with saved true, turning it off gives true and turning it back on gives false.
            UiState(switchEnabled = isEnabled, confirmButtonEnabled = isEnabled != switchOn)
        }
    }

    fun confirm() {
        viewModelScope.launch {
            uiState.value!!.switchEnabled.let { isEnabled ->
                preferenceStorage.saveAccountListPreferences(preferenceStorage.getAccountListPreferencesFlow().first().copy(showQuickActions = isEnabled))
            }
        }
        navigator.navigate(R.id.action_quickActionSettings_to_quickActionSuccess)
    }
}
