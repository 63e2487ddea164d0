/*
 * Runs a three-page onboarding flow and tracks whether the user can set up the feature. The page
 * is held in screenState: advanceState moves forward and opens setup from the last page, and
 * toggleOnboardingState moves back and completes onboarding from the starting page. From
 * construction, observeEligibility turns each value of the checker's stream into an
 * EligibilityState, fetching stored settings when required. The isFromSettings flag from saved
 * state goes to the setup and not-eligible destinations.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.solvavik.SolvaVikSettingsRepository
import app.solvavik.ServiceabilityChecker
import solvavik.SolvaVikCancellationHelper as ImpulseSaverCancellationHelper
import app.navigation2.Navigator2
import app.result.code
import app.result.data
import app.util2.Analytics
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.payments.models.SolvaVikSettingsModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SolvaVikOnboardingViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
    private val checkSolvaVikEligibility: ServiceabilityChecker,
    private val preferenceStorage: PreferenceStorage,
    private val getImpulseSettings: SolvaVikSettingsRepository,
    private val solvaVikCancellationHelper: ImpulseSaverCancellationHelper
) : BaseViewModel() {

    /**
     * ThirdState is the starting page, so the forward order is ThirdState, FirstState,
     * SecondState.
     */
    private val screenState = MutableStateFlow<SolvaVikState>(SolvaVikState.ThirdState)
    val state: StateFlow<SolvaVikState> = screenState
    /**
     * Read from saved state under the key "isFromSettings", and false when that key is absent.
     */
    private val isFromSettings = savedStateHandle.getStateFlow("isFromSettings", false)
    /**
     * Stays PendingState until the checker's stream emits its first value.
     */
    private val mutableEligibility = MutableStateFlow<EligibilityState>(EligibilityState.PendingState)
    val eligibility: StateFlow<EligibilityState> = mutableEligibility.asStateFlow()


    init {
        observeEligibility()
    }

    private fun markOnboardingSeen() {
        // The save runs in a coroutine, so this returns before the preference is written.
        viewModelScope.launch {
            preferenceStorage.saveSolvaVikVisible(true)
        }
    }

    fun observeEligibility() {
        viewModelScope.launch {
            checkSolvaVikEligibility.observeUnserviceable()
                .collect { unserviceable ->
                    // A true value loads the stored settings; false marks the user as not eligible
                    if (unserviceable) {
                        // Fetched again for every true value the stream emits, not cached between
                        // emissions.
                        val result = getImpulseSettings.fetchSettings()
                        // A result without data becomes Error carrying the result code; otherwise
                        // Success holds the settings, which are never null on this path.
                        mutableEligibility.value = if (result.data == null)
                            EligibilityState.Error(result.code)
                        else
                            EligibilityState.Success(result.data)
                    } else {
                        mutableEligibility.value = EligibilityState.NotEligibleState
                    }
                }
        }
    }

    fun navigateToDetails() {
        SolvaVikOnboardingFragmentDirections.actionToRoundUpDetails().also(navigator::navigateToNativeDirections)
    }

    fun navigateToSetup() {
        // Passes false, and -1 in the two positions where tryNavigateToSetup passes the stored
        // source and target indices.
        SolvaVikOnboardingFragmentDirections.actionToSetupFragment(
            isFromSettings.value, SolvaVikArgs(
                false,
                -1,
                -1
            )
        ).also(navigator::navigateToNativeDirections)
    }

    fun tryNavigateToSetup(accountSettings: SolvaVikSettingsModel?): Boolean {
        // All three checks must hold. For example, source 0, target 2 and opt-in false navigate
        // and return true, while source -1 or opt-in true returns false and does not navigate.
        val isGoodSettings = accountSettings != null && accountSettings.sourceAccountIndex >= 0
                && accountSettings.targetAccountIndex >= 0
                && !accountSettings.solvaVikOptIn
        if (isGoodSettings) {
            SolvaVikOnboardingFragmentDirections.actionToSetupFragment(
                isFromSettings.value,
                SolvaVikArgs(
                    true,
                    accountSettings?.sourceAccountIndex,
                    accountSettings?.targetAccountIndex
                ),
            ).also { args -> navigator.navigateToNativeDirections(args, true) }
        }

        return isGoodSettings
    }

    fun navigateToNotEligible() {
        SolvaVikOnboardingFragmentDirections.actionToUserNotEligibleFragment(
            isFromSettings.value
        ).also { args -> navigator.navigateToNativeDirections(args, true) }
    }

    fun toggleOnboardingState() {
        // Back step: SecondState goes to FirstState and FirstState goes to ThirdState, while
        // ThirdState keeps the page where it is.
        when (screenState.value) {
            // Leaving from the initial page completes the onboarding
            SolvaVikState.ThirdState -> {
                completeOnboarding()
                SolvaVikState.ThirdState
            }
            SolvaVikState.FirstState -> SolvaVikState.ThirdState
            SolvaVikState.SecondState -> SolvaVikState.FirstState
        }.also { newState -> screenState.value = newState }
    }

    fun advanceState() {
        // Forward step: ThirdState goes to FirstState and then to SecondState. On SecondState the
        // page stays put and setup opens, so each further call opens setup again.
        when (screenState.value) {
            SolvaVikState.ThirdState -> SolvaVikState.FirstState
            SolvaVikState.FirstState -> SolvaVikState.SecondState
            SolvaVikState.SecondState -> SolvaVikState.SecondState.also { navigateToSetup() }
        }.also { newState -> screenState.value = newState }
    }

    fun completeOnboarding() {
        markOnboardingSeen()
        // Runs straight after the save is launched, without waiting for it to finish.
        solvaVikCancellationHelper.cancel()
    }

    fun trackIntroductionViewed() {
        Analytics.trackPage(analyticsHelper, "and:solvavik:introduction")
    }

    /**
     * Published through eligibility by observeEligibility, which sets every case except
     * PendingState; PendingState is only the starting value.
     */
    sealed class EligibilityState {
        object PendingState: EligibilityState()
        data class Error(val error: String?): EligibilityState()
        object NotEligibleState: EligibilityState()
        data class Success(val solvaVikSettings: SolvaVikSettingsModel?): EligibilityState()
    }
}
