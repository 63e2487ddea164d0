/*
 * Builds a one-shot `UiState` from a feature flag, a menu eligibility check and the selfie status,
 * and exposes it as a `StateFlow` in `viewModelScope`. It also posts native navigation commands to
 * the remove and landing screens through `mutableNavigationEvent`, which comes from
 * `BaseViewModel`.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.support.FeatureFlagResolver
import app.util2.Analytics
import app.util2.stateInWithInitial
import synetra.GetDisplaySyneTraMenu
import synetra.GetSelfieStatus
import cms.bundles.FeatureFlag
import sydatix.AccountBiometricsFragmentDirections
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import uk.co.zaldarix.mobile.bag.security.enums.SelfieStatus
import uk.co.zaldarix.mobile.ui.BaseViewModel

class AccountBiometricsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getFlag: FeatureFlagResolver,
    private val getIsUserEligibleForSyneTra: GetDisplaySyneTraMenu,
    private val getSelfieStatus: GetSelfieStatus
) : BaseViewModel() {

    /**
     * There are two states. `Success` carries whether a selfie is active, and its default of false
     * is also the `StateFlow`'s initial value.
     */
    sealed interface UiState {
        object Ineligible : UiState
        data class Success(
            val hasActiveSelfie: Boolean = false
        ) : UiState
    }

    fun navigateToRemoveBiometrics() {
        val directions = AccountBiometricsFragmentDirections.toRemoveBiometricsFragment()
        // Each call replaces the current value with a new `Event` wrapping the generated
        // direction.
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    fun navigateToSyneTraLanding() {
        val directions = AccountBiometricsFragmentDirections.toSyneTraLandingFragment()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    // The biometrics rows are shown when the user may uplift or already has an active selfie.
    val uiState: StateFlow<UiState> =
        flow {
            // Because `&&` short-circuits, the eligibility use case is only queried when the
            // feature flag is enabled.
            val isEligible = getFlag.isFeatureEnabled(FeatureFlag.SyneTra) &&
                getIsUserEligibleForSyneTra.getDisplaySyneTraMenu()
            // Only a status equal to `Active`'s `intValue` counts. Every other status value is
            // treated as no active selfie.
            val hasActiveSelfie = getSelfieStatus.getSelfieStatus() == SelfieStatus.Active.intValue
            // Some traced cases: flag off with an active selfie gives `Success(true)`; flag on and
            // eligible with no selfie gives `Success(false)`; flag off with no selfie gives
            // `Ineligible`.
            val newState = if (!hasActiveSelfie && !isEligible) {
                UiState.Ineligible
            } else {
                UiState.Success(
                    hasActiveSelfie = hasActiveSelfie
                )
            }
            // The flow emits once and completes. Before that emission, collectors see the initial
            // `Success(hasActiveSelfie = false)`.
            emit(newState)
        }.stateInWithInitial(
            scope = viewModelScope,
            initialValue = UiState.Success()
        )

    fun trackScreen() =
        Analytics.trackState(analyticsHelper, "security:auth_uplift:accountbiometrics")
}
