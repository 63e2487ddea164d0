/*
 * Runs the push-notification step of enrolment. ensurePushRegistered reads stored flags and the
 * token, then either registers the token or moves straight on. Registration runs in viewModelScope
 * and publishes loading and error-dialog state through uiState. Success, the skip action and the
 * direct path all end in navigateToComplete.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import analytics2.AnalyticsTracker
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import app.device.RegisterPushToken
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.payment.LegacyFileStorage
import app.result.DataState
import app.util2.Analytics
import enrolment.dialogs.TechnicalErrorMessageMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import ui.managedevices.PushNotificationDirections

@HiltViewModel
class PushNotificationViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
    private val pushRegistration: RegisterPushToken,
    @ApplicationContext private val context: Context,
    private val technicalErrorMessageModelMapper : TechnicalErrorMessageMapper
) : BaseViewModel() {

    data class UiState(
        val loading: Boolean = false,
        val messageModel: MessageModel? = null
    )

    /**
     * Only this class writes the state; observers get the read-only uiState below.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    init {
        Analytics.trackPage(analyticsHelper, "security:enrolment:pushnotifications")
    }

    /**
     * Clears messageModel so the error dialog goes away; loading is left as it is.
     */
    private fun hideLoading() {
        _uiState.value = _uiState.value.copy(messageModel = null)
    }

    /**
     * Sets loading, then awaits register. On Success it clears the dirty flag so a later
     * ensurePushRegistered call will not register again; any other result shows the
     * technical-error dialog.
     */
    fun registerPushToken(token: String) = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(loading = true)

        // Handle the push registration
        val registerResponse = pushRegistration.register(token)

        if (registerResponse is DataState.Success) {
            // Clear the dirty flag on the push token
            LegacyFileStorage.writeFile(context,"PUSH TOKEN DIRTY", "false")
            _uiState.value = _uiState.value.copy(loading = false)
            navigateToComplete()
        } else {
            Analytics.trackPage(analyticsHelper, "security:enrolment:pushnotifications:technicalproblem")

            // Loading is turned off when the dialog appears. Skip closes the dialog and still
            // completes the step, while try again and dismiss only close it.
            _uiState.value = _uiState.value.copy(
                loading = false,
                messageModel = technicalErrorMessageModelMapper(
                    tryAgainAction = ::hideLoading,
                    skipThisStepAction = {
                        hideLoading()
                        navigateToComplete()
                    },
                    dismissDialog = ::hideLoading
                )
            )
        }
    }

    fun onContinueClicked() = navigateToComplete()

    fun ensurePushRegistered(){
        // Only the exact string "true" counts as dirty; any other value read back means clean.
        val tokenDirty = LegacyFileStorage.readFile(context,"PUSH TOKEN DIRTY") == "true"
        val token = LegacyFileStorage.readFile(context, "PUSH TOKEN")
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        // All three must hold, so a dirty token with notifications turned off goes straight to
        // completion.
        if(notificationsEnabled && tokenDirty && token.isNotEmpty()){
            registerPushToken(token)
        }else{
            navigateToComplete()
        }
    }

    fun navigateToComplete(){
        // The seen flag is written before navigating, whichever path led here.
        LegacyFileStorage.writeFile(context, "PUSH SETUP SEEN", "true")
        navigator.navigate(PushNotificationDirections.actionToEnrolmentComplete())
    }
}
