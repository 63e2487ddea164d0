/*
 * Drives the gambling support screen: on construction it publishes a loading state built with
 * false, and each of three methods publishes one navigation event wrapping a native command to a
 * different support contact fragment.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.gambling.GamblingSupportNavigation
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class GamblingSupportViewModel @Inject constructor() : BaseViewModel() {

    init {
        // Runs during construction, so this state is in place before any navigation method can be
        // called.
        mutableUiState.value = DataLoadingState(false)
    }

    fun navigateToNationwide() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ToNative(GamblingSupportNavigation.toGamblingSupportContactNationwideFragment())
        )
    }

    fun navigateToGamcare() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ToNative(GamblingSupportNavigation.toGamblingSupportContactGamcareFragment())
        )
    }

    fun navigateToSamaritans() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ToNative(GamblingSupportNavigation.toGamblingSupportContactSamaritansFragment())
        )
    }
}
