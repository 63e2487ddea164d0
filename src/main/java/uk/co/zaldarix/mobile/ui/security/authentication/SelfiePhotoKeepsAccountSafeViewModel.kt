/*
 * Turns the continue action into a one-shot navigation event to the selfie consent screen and
 * passes on the isEvdaRiaJourney flag read from the saved state.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SelfiePhotoKeepsAccountSafeViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * A missing key gives false, so the consent screen gets true only when the flag was passed in
     * as true.
     */
    private val evdaRiaJourney = savedStateHandle.get<Boolean>("isEvdaRiaJourney") ?: false

    fun navigateToSelfieConsent() {
        mutableNavigationEvent.value =
            Event(
                NavigationCommand.ToNative(
                    SelfiePhotoKeepsAccountSafeDirections.actionSelfiePhotoKeepsAccountSafeToSelfieConsentFragment(
                        evdaRiaJourney
                    )
                )
            )
    }
}
