package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.auth3.TouchIdKeyManager
import app.device.GetRegisteredDevices
import app.enrol.AuthStateBridge
import app.enrol.AuthenticatedState
import navigation.Navigator
import app.payment.LegacyFileStorage
import app.result.DataState
import app.support.FeatureFlagResolver
import app.usecase.GetShouldShowManagedDevices
import app.usecase.ShouldShowMarketingPreferences
import app.util2.Analytics
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.managedevices.AccountTransactions
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * ViewModel for [ManageDevicesChapterFragment]. It handles the navigation to the next
 * enrolment step from the manage devices chapter.
 */

@HiltViewModel
class ManageDevicesChapterViewModel @Inject constructor(
    private val getCustomerDevicesUseCase: GetRegisteredDevices,
    analyticsHelper: AnalyticsTracker,
    private val shouldShowMarketingPreferences: ShouldShowMarketingPreferences,
    private val getShouldShowManagedDevices: GetShouldShowManagedDevices,
    private val navigator: Navigator,
    private val biometricHelper: TouchIdKeyManager,
    @ApplicationContext private val context: Context,
    private val setStateInSencha: AuthStateBridge,
    private val getFlag: FeatureFlagResolver
) : BaseViewModel() {

    /**
     * Loading is only set by refresh(). Every path that navigates puts InitialState back first, so
     * the screen is never left showing Loading when the user returns to it.
     */
    sealed class ViewState {
        data object InitialState : ViewState()
        data object Loading : ViewState()
    }

    private val stateFlowSource: MutableStateFlow<ViewState> =
        MutableStateFlow(ViewState.InitialState)

    val stateFlow: StateFlow<ViewState> = stateFlowSource.asStateFlow()

    init {
        // Marks the session as logged in.
        viewModelScope.launch {
            // The push is launched, not awaited, so the page tracking below does not wait for it
            // to finish.
            setStateInSencha.pushAuthState(AuthenticatedState.LOGGED_IN)
        }
        Analytics.trackPage(analyticsHelper, "security:enrolment:devicesetup")
    }

    /**
     * Checks to see if marketing preferences should be shown based on legacy logic else checks the
     * managed devices flag and continues with next registration step.
     */
    fun checkMarketingPreferences() = viewModelScope.launch {
        // The flag is read again on every call and passed on, so the legacy check sees its current
        // value.
        val isBylNewPageEnabled =
            getFlag.isFeatureEnabled(FeatureFlag.MarketingByLegitimateInterest)
        if (shouldShowMarketingPreferences.shouldShow(isBylNewPageEnabled)) {
            stateFlowSource.value = ViewState.InitialState
            navigator.navigate(AccountTransactions.actionToMarketingPreference())
        } else {
            checkManagedDevices()
        }
    }

    /**
     * Only the exact stored text "true" routes through the marketing check. Any other file content
     * skips straight to the managed devices check.
     */
    fun routeFromStart() {
        if (LegacyFileStorage.readFile(context, "MARKETING PREFERENCE INCOMPLETE") == "true") {
            checkMarketingPreferences()
        } else {
            checkManagedDevices()
        }
    }

    /**
     * Loads the customer's devices when managed devices should be shown, otherwise continues
     * with the next registration step.
     */
    private fun checkManagedDevices() {
        // When managed devices are not to be shown, no device load happens and routing goes
        // straight to the next step.
        if (getShouldShowManagedDevices.shouldShow()) {
            loadCustomerDevices()
        } else {
            routeToNextScreen()
        }
    }

    fun refresh() {
        // Loading is set before routing starts. The routing may finish later in a coroutine, and
        // each branch resets the state when it navigates.
        stateFlowSource.value = ViewState.Loading
        routeFromStart()
    }

    /**
     * Loads a list of registered devices tied to the customer.
     *
     * On success the user is taken to name the device, on any other result the user continues
     * with the next registration step.
     */
    private fun loadCustomerDevices() = viewModelScope.launch {
        // The device list itself is not used. Only a Success result leads to renaming, and any
        // other DataState continues with the next step.
        when (getCustomerDevicesUseCase.getAll()) {
            is DataState.Success -> {
                stateFlowSource.value = ViewState.InitialState
                navigator.navigate(AccountTransactions.actionToChangeName())
            }

            else -> {
                routeToNextScreen()
            }
        }
    }

    /**
     * Routing logic for biometrics/notifications/completion.
     * If biometric authentication is available we direct the user to set it up.
     * Otherwise, if the user has not seen the push notification setup, we direct the user there.
     * Else we direct them to the enrolment complete screen.
     */
    private fun routeToNextScreen() {
        // Reset before navigating, whichever of the three destinations below is chosen.
        stateFlowSource.value = ViewState.InitialState
        if (biometricHelper.isBiometricAuthAvailable()) {
            navigator.navigate(AccountTransactions.actionToSetupBiometric())
        } else {
            // Only the exact text "true" counts as seen. Anything else sends the user to
            // notification setup.
            if (LegacyFileStorage.readFile(
                    context,
                    "PUSH SETUP SEEN"
                ) != "true"
            ) {
                navigator.navigate(AccountTransactions.actionToNotification())
            } else {
                navigator.navigate(AccountTransactions.actionToEnrolmentComplete())
            }
        }
    }
}
