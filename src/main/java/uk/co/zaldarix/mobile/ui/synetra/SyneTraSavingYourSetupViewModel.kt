/*
 * Runs the final save step of the setup flow and turns its outcome into navigation or an error
 * message. saveSetup logs an event, then calls the injected use case in viewModelScope and passes
 * its DataState to handleResult. Success and code M488 post a one-shot navigation event through
 * the base class. Code M504 navigates directly through navigator and sets resultState. Any other
 * result posts its code as an error event.
 */
package uk.co.zaldarix.mobile.ui.synetra

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.synetra.SavingYourSetUpDirections
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util3.DynatraceTracker
import synetra.DeleteSelfieCapture
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SyneTraSavingYourSetupViewModel @Inject constructor(
    private val saveYourSetupUseCase: DeleteSelfieCapture,
    private val analyticsHelper: AnalyticsTracker,
    private val dynatraceWrapper: DynatraceTracker,
    private val navigator: Navigator2
    ) : BaseViewModel() {

    /**
     * Starts null, so result stays silent until the M504 branch sets Unit; each collector then
     * receives Unit once.
     */
    private val resultState = MutableStateFlow<Unit?>(null)
    val result: Flow<Unit> = resultState.filterNotNull().distinctUntilChanged()

    init {
        // The indicator is hidden from construction, and no code here ever turns it on.
        mutableUiState.value = app.fingerprint.DataLoadingState(showIndicator = false)
    }

    fun saveSetup() {
        dynatraceWrapper.reportEvent(
            "SyneTraSavingYourSetupViewModel.enrolSelfie",
            "Saving your setup screen launched, complete enrolment started"
        )

        viewModelScope.launch {
            // The call suspends, and handleResult runs on the same coroutine only after it
            // returns.
            val result = saveYourSetupUseCase.deleteSelfieCapture()
            handleResult(result)
        }
    }

    fun trackVerifying() {
        analyticsHelper.trackState("security:auth_uplift:selfie:verifying", null)
    }

    private fun handleResult(result: DataState<Unit>) {
        // Reset before branching so that every outcome, errors included, leaves the indicator off.
        mutableUiState.value = app.fingerprint.DataLoadingState(showIndicator = false)
        when {
            // Branches are tried in order, so a Success never reaches the code comparisons below.
            result is DataState.Success -> {
                val action = SavingYourSetUpDirections.toWhatsChangedChapterOne()
                this.mutableNavigationEvent.value =
                    Event(NavigationCommand.ToNative(action))
            }
            result.code() == "M488" -> {
                val action = SavingYourSetUpDirections.toSyneTraErrorFragment()
                mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
            }
            // Unlike the other branches, this one navigates at once through navigator rather than
            // by an Event, and it also makes result emit.
            result.code() == "M504" -> {
                resultState.value = Unit
                val action = SavingYourSetUpDirections.toSelfieErrorLogout()
                navigator.navigateToNativeDirections(action)
            }
            else -> {
                // Any code not matched above, including M488's neighbours such as M500, is handed
                // to the screen as a one-shot error event.
                val errorCode = result.code()
                mutableErrorMessage.value = Event(errorCode)
            }
        }
    }
}
