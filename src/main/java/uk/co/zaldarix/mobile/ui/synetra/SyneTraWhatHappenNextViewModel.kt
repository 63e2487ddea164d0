/*
 * Checks the auth status when the user continues and turns the result into navigation or an error
 * for the screen. startSyneTra runs the use case in viewModelScope. On success, the returned
 * Boolean picks one of two destinations through mutableNavigationEvent. On failure, the result's
 * code picks the route: a landing redirect, a message shown by code, a logout error screen through
 * Navigator2, or an Event in mutableErrorMessage for any other code.
 */
package uk.co.zaldarix.mobile.ui.synetra

import androidx.lifecycle.viewModelScope
import app.synetra.SyneTraNavigator
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import synetra.FetchSyneTraStatus
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject

class SyneTraWhatHappenNextViewModel @Inject constructor(
	private val startSyneTraUseCase: FetchSyneTraStatus,
	private val syneTraCancelNavigationHelper: SyneTraNavigator,
	private val navigator: Navigator2,
) : BaseViewModel() {

	init {
		mutableUiState.value = DataLoadingState(false)
	}

	/**
	 * If the user was challenged (true), this goes to the card reader success destination with the
	 * AUTH_UPLIFT journey. If not (false), it goes to the face photo step. The command is wrapped
	 * in a one-shot Event, so the screen acts on it once.
	 */
	private fun navigateAfterAuth(wasUserChallenged: Boolean){
		mutableNavigationEvent.value = Event(
			NavigationCommand.ToNative(if (wasUserChallenged)
			SyneTraWhatHappenNextDirections.cardReaderChallengeSuccess(AuthenticationJourneyType.AUTH_UPLIFT)
		else SyneTraWhatHappenNextDirections.actionLetsTakePhotoOfFace()))
	}

	/**
	 * Returns the launched Job, which is cancelled when the view model is cleared. The loading
	 * state is reset only on the Success branch.
	 */
	fun startSyneTra() = viewModelScope.launch {
		val startSyneTraStatusResponse = startSyneTraUseCase.getSyneTraStatus()
		when (startSyneTraStatusResponse) {
			is DataState.Success -> {
				mutableUiState.value = DataLoadingState(false)
				navigateAfterAuth(startSyneTraStatusResponse.data)
			}
			else -> {
				// The codes are matched as exact strings, and only the three listed codes get
				// their own route.
				when (startSyneTraStatusResponse.code) {
					"challenge_cancelled" -> {
						syneTraCancelNavigationHelper.navigateToLanding()
					}
					"M001" -> {
						navigator.showMessageByCode("M001")
					}
					"M504" -> {
						val selfieErrDirections = SyneTraWhatHappenNextDirections.actionSelfieErrorLogout()
						navigator.navigateToNativeDirections(selfieErrDirections)
					}
					else -> mutableErrorMessage.value = Event(startSyneTraStatusResponse.code)
				}
			}
		}
	}
}
