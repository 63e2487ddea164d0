/*
 * Turns an error code from the saved navigation arguments into a full-screen error model and
 * reacts to its two buttons. On creation it asks the injected mapper for the model, passes its own
 * handlers, publishes the model through a state flow and logs analytics for known codes. Both
 * handlers branch on the same stored code to reach home, help or a web page.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context

import androidx.lifecycle.SavedStateHandle

import analytics2.AnalyticsTracker

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import enrolment.OneTimeCodeErrorDirections
import app.ui.error.ErrorMessageModel
import app.navigation2.Navigator2
import tracking.trackStateFor

import co.uk.Nationwide.Mobile.R

import otp.errors.OtpErrorMapper

import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class OneTimeCodeErrorViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    oneTimeCodeFullScreenErrorMapper: OtpErrorMapper,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Declared before the init block so it is already read when the mapper and analytics use it,
     * because Kotlin runs initializers in declaration order.
     */
    private val errorCode: String? = savedStateHandle["errorCode"]

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    init {
        // Set synchronously here, so the first value a collector sees already holds the mapped
        // model, or null if the mapper returns none.
        _uiState.value = _uiState.value.copy(
            errorMessageModel = oneTimeCodeFullScreenErrorMapper(
                errorCode = errorCode,
                onSecondaryAction = ::handleErrorCode,
                onPrimaryAction = ::handlePrimaryAction
            )
        )
        trackErrorAnalytics()
    }

    private fun handleErrorCode() {
        // Codes not listed here, including a null code, make the secondary action do nothing; M011
        // and M430 both end in navigateHome(true).
        when (errorCode) {
            "M011" -> navigator.navigateHome(true)
            "M430" -> navigateHome()
            "M494", "M495", "M497" -> { navigateToHelpChapter() }
            "M496", "M499" -> navigateHome()
            "M498" -> { openInternetBanking() }
        }
    }

    private fun openInternetBanking() {
        navigator.navigateToSencha(
            context.resources.getString(R.string.internet_banking_registration)
        )
    }

    private fun navigateHome() {
        navigator.navigateHome(true)
    }

    private fun handlePrimaryAction() {
        // Only M011, M494, M495 and M497 have a primary action; any other code leaves the button
        // without effect.
        when (errorCode) {
            "M011" -> navigator.navigateToSencha(
                context.getString(R.string.service_availability))
            "M494", "M495" -> navigateHome()
            "M497" -> openInternetBanking()
        }
    }

    private fun navigateToHelpChapter() {
        val action = OneTimeCodeErrorDirections.actionToHelpChapter()
        navigator.navigateToDirections(action)
    }

    private fun trackErrorAnalytics() {
        // A code missing from this map, such as M011, yields null and no state is tracked.
        val analyticsState = mapOf(
            "M495" to "security:enrolment:error:maxotpattemptrca",
            "M496" to "security:enrolment:error:maxotpattemptnonrca",
            "M497" to "security:enrolment:error:passnumberlockedrca",
            "M498" to "security:enrolment:error:passnumberlockednonrca",
            "M499" to "security:enrolment:error:otptimeoutnonrca",
            "M494" to "security:enrolment:error:otptimeoutrca"
        )[errorCode]

        analyticsState?.let {
            analyticsHelper.trackStateFor(it)
        }
    }

    data class UiState(
        val errorMessageModel: ErrorMessageModel? = null
    )
}
