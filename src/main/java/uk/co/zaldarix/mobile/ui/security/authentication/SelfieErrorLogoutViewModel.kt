/*
 * Picks which analytics state the selfie failure screen records. The enrolment state is recorded
 * only when the previous destination is the selfie verification screen and the enrolment flag is
 * true. Every other case, including a null id, records the auth uplift state.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.util2.Analytics
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SelfieErrorLogoutViewModel @Inject constructor(val analyticsHelper: AnalyticsTracker,savedStateHandle: SavedStateHandle,) : BaseViewModel() 
{
	// true during the enrolment journey
    val enrolmentJourney: Boolean = savedStateHandle.get<Boolean>("isEnrolmentJourney") ?: false
	
	fun trackFailureForDestination(destinationId: Int?) 
	{
        // For example, verifySelfieFragment with enrolmentJourney false records the same state as
        // the fallback.
        if (destinationId == R.id.verifySelfieFragment) 
        { if (enrolmentJourney) Analytics.trackStateFor(analyticsHelper, "security:enrolment:sorrycouldnotverifyyou")
          else                  Analytics.trackStateFor(analyticsHelper, "security:auth_uplift:selfie:wecouldnotverifyyou")
          // Returning here stops the fallback from recording a second state.
          return
		}
		
		// anything else incl. null
		Analytics.trackStateFor(analyticsHelper, "security:auth_uplift:selfie:wecouldnotverifyyou")
    }
}
