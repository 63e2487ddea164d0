package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SelfieConsentViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : BaseViewModel() 
{
    // true during the selfie renewal journey
    val evdaRiaJourney: Boolean = savedStateHandle.get<Boolean>("isEvdaRiaJourney") ?: false
    
    fun navigateToPrepare() 
	{
		val directions = SelfieConsentFragmentDirections.actionToSelfiePrepareFragment()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }
    
    fun onCancelClicked() 
	{
		// Cancel asks for confirmation first. Its secondary action leaves the renewal journey
		// through popEvdaRia, and otherwise finishes customer authentication. The flag
		// defaults to false when the key is missing.
		mutableNavigationEvent.value = Event(NavigationCommand.ShowMessage(
                messageCode     		= "AU Consent Cancel",
				secondaryButtonAction   = { activity ->
				    if (evdaRiaJourney) 
						 activity.popEvdaRia()
					else activity.onCustAuthComplete()
			}))
    }
}
