/*
 * Builds a fixed error-screen state from the "errorCode" navigation argument. The mapper receives
 * the code plus four callbacks (pop back, go home, open the forgotten-passnumber screen, open the
 * service availability URL) and returns the error model. The same code also picks the analytics
 * label, and the state is set once and never updated.
 */
package uk.co.zaldarix.mobile.ui.security.login

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import co.uk.Nationwide.Mobile.R
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import login.error.TechnicalErrorScreenFactory as LoginForgottenPassnumberErrorMapper
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class LoginForgottenPassnumberErrorViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
    loginForgottenPassnumberErrorMapper: LoginForgottenPassnumberErrorMapper,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * A missing argument becomes an empty string, which falls to the "technicalerror" label in
     * getAnalyticsState.
     */
    private val errorCode = savedStateHandle.get<String>("errorCode").orEmpty()

    /**
     * getAnalyticsState reads errorCode, so errorCode must stay declared above this initializer;
     * Kotlin runs property initializers in order, and errorCode is already set when this one runs.
     */
    private val _uiState = MutableStateFlow(
        value = UiState(
            errorMessageModel = loginForgottenPassnumberErrorMapper.invoke(
                errorCode,
                { navigator.popBackStack3() },
                { navigator.navigateHome(true) },
                { navigateToForgottenPassnumber() },
                { navigator.openUrl(context.getString(R.string.service_availability)) }
            ),
            analyticsState = getAnalyticsState()
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun getAnalyticsState(): String = when (errorCode) {
        "TryLater" -> "mitekunavailable"
        "Restart" -> "maafnotdetected"
        else -> "technicalerror"
    }

    fun navigateToForgottenPassnumber() {
        val action =
            LoginForgottenPassnumberErrorDirections.toLoginForgottenPassnumberScreen("DEFAULT")
        navigator.navigate(action)
    }

    data class UiState(
        val errorMessageModel: ErrorMessageModel,
        val analyticsState: String
    )
}
