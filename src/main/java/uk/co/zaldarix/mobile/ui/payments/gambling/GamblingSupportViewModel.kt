package uk.co.zaldarix.mobile.ui.payments.gambling

import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.gambling.GamblingSupportNavigation
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * Each navigate method replaces navigationEvent with a new Event wrapping one directions command;
 * the three differ only in destination.
 */
class GamblingSupportViewModel : BaseViewModel() {

    init {
        // Starts as DataLoadingState(false), since nothing in this view model loads data.
        mutableUiState.value = DataLoadingState(false)
    }

    fun navigateToNationwide() {
        navigationEvent.value = Event(
            NavigationCommand.ToDirections(GamblingSupportNavigation.toGamblingSupportContactNationwideFragment())
        )
    }

    fun navigateToGamcare() {
        navigationEvent.value = Event(
            NavigationCommand.ToDirections(GamblingSupportNavigation.toGamblingSupportContactGamcareFragment())
        )
    }

    fun navigateToSamaritans() {
        navigationEvent.value = Event(
            NavigationCommand.ToDirections(GamblingSupportNavigation.toGamblingSupportContactSamaritansFragment())
        )
    }
}
