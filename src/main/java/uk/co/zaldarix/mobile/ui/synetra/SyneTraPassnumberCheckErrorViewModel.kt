/*
 * Records an analytics state when the screen's view model is created and turns the register action
 * into a one-shot navigation Event carrying an external URL.
 */
package uk.co.zaldarix.mobile.ui.synetra

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import app.fingerprint.Event
import javax.inject.Inject
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class SyneTraPassnumberCheckErrorViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker
    ): BaseViewModel() {

    /**
     * Runs once per view model instance, and a viewModels() instance survives view recreation, so
     * the state is not re-sent each time the view is rebuilt.
     */
    init {
        analyticsHelper.trackState(
            "security:auth_uplift:selfie:3of6lockedrcaenabled",
            null
        )
    }

    fun openAccountTypeSelection() {
        mutableNavigationEvent.value =
            Event(NavigationCommand.ToExternalUrl("https://onlinebanking.bank.example/Registration/CustomerSelfRegistration/SelectAccountType"))
    }

    fun noOp(){ /* DO NOTHING */ }
}
