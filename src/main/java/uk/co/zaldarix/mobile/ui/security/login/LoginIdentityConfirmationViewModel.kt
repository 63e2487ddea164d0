/*
 * Finishes login after identity confirmation. It reads LoginSuccessData from saved state. When the
 * data is present, it waits for the app load guard, pauses, saves the data under the
 * RCAForgottenPassnumber route, and then navigates. When it is absent, it shows message code M011
 * instead.
 */
package uk.co.zaldarix.mobile.ui.security.login

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.state
import app.security.hybrid.AppLoadGuard
import app.security.hybrid.LoginSuccessUseCase
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.domain.security.models.LoginSuccessData

@HiltViewModel
class LoginIdentityConfirmationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    sendSuccessLoginDataToSenchaUseCase: LoginSuccessUseCase,
    ensureAppLoadedInSencha: AppLoadGuard,
    navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker
) : ViewModel() {

    init {
        val loginSuccessData = savedStateHandle.get<LoginSuccessData>("loginSuccessData")

        // The value is null when nothing was stored under that key, so no coroutine starts.
        if (loginSuccessData != null) {
            viewModelScope.launch {
                ensureAppLoadedInSencha.ensureAppFullyLoaded()
                // The fixed pause starts only after the load guard returns, so saving begins at
                // least 3000 ms later. If the view model is cleared first, viewModelScope cancels
                // the whole sequence.
                delay(3000)
                sendSuccessLoginDataToSenchaUseCase.saveLoginData(loginSuccessData, DigitalBankingLoginRoute.RCAForgottenPassnumber)
                navigator.openSencha()
            }
        } else navigator.showMessageByCode("M011")
    }

    fun trackSuccess() {
        // The fragment calls this on every view creation, so a recreated view records the state
        // again.
        analyticsHelper.state("security:rca:success")
    }
}
