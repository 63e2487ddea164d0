/*
 * Holds the pay-off-loan screen's state and actions in one MutableStateFlow, which the UI reads
 * through the read-only uiState. Dialling reads the phone number from the current state. The
 * eligibility check raises isLoading, waits for the chat launch to finish, then clears isLoading
 * before any fallback navigation.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.CmsContentProvider
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.fingerprint.EvdeDexManager
import app.navigation2.Navigator2
import javax.inject.Inject

class PersonalLoanPayOffLoanViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val evdeDexWrapper: EvdeDexManager,
    private val cms: CmsContentProvider,
    getFlag: FeatureFlagResolver,
) : ViewModel() {

    data class UiState(
        val showChatButton: Boolean = true,
        val phoneNumber: String = "",
        val isLoading: Boolean = false
    )

    /**
     * showChatButton is read from the feature flag only once, at construction, so a later flag
     * change does not reach this state.
     */
    private val mutableState = MutableStateFlow(
        UiState(
            showChatButton = !getFlag.isFeatureEnabled(FeatureFlag.DisableChat),
            phoneNumber = "01632 960 001"
        )
    )

    val uiState = mutableState.asStateFlow()

    fun callPhoneNumber() {
        navigator.dialNumber(uiState.value.phoneNumber)
    }

    fun checkPayOffEligibility() {
        viewModelScope.launch {
            // Each update copies the latest state, so fields other than isLoading are kept as they
            // are.
            mutableState.value = uiState.value.copy(isLoading = true)
            val result = evdeDexWrapper.launchChat("mbpersonalloansettlement")
            mutableState.value = uiState.value.copy(isLoading = false)
            // Opens the CMS help page when the chat could not be started
            if (!result) {
                navigator.openUrl(cms.get("BACT0334"))
            }
        }
    }
}
