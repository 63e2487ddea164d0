/*
 * Drives the enable-biometrics enrolment step. enableBiometric shows loading, then activates
 * through the use case with a model from the key manager; success moves on, while a non-success
 * result or a thrown exception puts an error dialog into the UI state. Skipping, and every way out
 * of that dialog, ends in navigateNext. navigateNext records in legacy file storage whether
 * biometrics were activated, then routes to push-notification setup unless that step's seen flag
 * is "true", and otherwise to enrolment complete.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.auth3.TouchIdKeyManager
import logging.Logger
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.payment.LegacyFileStorage
import app.result.DataState
import app.security.hybrid.ActivateTouchIdUseCase
import app.util2.Analytics
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.managedevices.SetupBiometricDirections
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * [ViewModel] for the setup biometric screen.
 */
@HiltViewModel
class SetupBiometricViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val activateTouchId: ActivateTouchIdUseCase,
    private val biometricHelper: TouchIdKeyManager,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Only this class writes the state, always by replacing the whole value through copy, so
     * collectors of uiState see each change as a new value.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        // Runs once per view model instance, when it is created.
        Analytics.trackState(analyticsHelper, "security:enrolment:enablebiometrics")
    }

    /**
     * Clears the dialog before moving on, and calls navigateNext with its default, so dismissal
     * always records biometrics as not activated.
     */
    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
        navigateNext()
    }

    fun skip() {
        navigateNext()
    }

    fun enableBiometric() {
        viewModelScope.launch {
            // Loading is cleared on both the result path and the exception path before any dialog
            // or navigation happens.
            mutableUiState.value = mutableUiState.value.copy(loading = true)
            try {
                val result = activateTouchId.activate(biometricHelper.createActivateTouchIdModel())
                mutableUiState.value = mutableUiState.value.copy(loading = false)
                // Any result other than Success, not just a thrown exception, leads to the error
                // dialog.
                if (result is DataState.Success) {
                    navigateNext(true)
                } else {
                    showErrorDialog()
                }
            } catch (e: Exception) {
                mutableUiState.value = mutableUiState.value.copy(loading = false)
                Logger.d(e)
                showErrorDialog()
            }
        }
    }

    fun showErrorDialog() {
        Analytics.trackState(analyticsHelper, "security:enrolment:enablebiometrics:cannotsetupbiometrics")
        // The primary button, the secondary button and dismissal all run dismissDialog, so the
        // dialog offers no retry and every exit continues the flow.
        mutableUiState.value = mutableUiState.value.copy(
            messageModel = MessageModel(
                title = context.getString(R.string.setup_biometric_dialog_title),
                body = context.getString(R.string.setup_biometric_dialog_description),
                primaryButtonText = context.getString(R.string.setup_biometric_dialog_primary_button),
                primaryButtonAction = { dismissDialog() },
                primaryButtonAccessibilityText = context.getString(R.string.setup_biometric_dialog_primary_button),
                secondaryButtonText = context.getString(R.string.setup_biometric_dialog_secondary_button),
                secondaryButtonAction = { dismissDialog() },
                secondaryButtonAccessibilityText = context.getString(R.string.setup_biometric_dialog_secondary_button),
                dismissDialog = ::dismissDialog,
                messageType = MessageType2.ErrorType("M001", "system")
            )
        )
    }

    fun navigateNext(isBiometricActivated: Boolean = false) {
        // Written on every route through here, so a skip or a failure overwrites an earlier value
        // with "false".
        LegacyFileStorage.writeFile(context, "TOUCH ID ACTIVATED", isBiometricActivated.toString())

        // Only the exact string "true" counts as seen; for example, "TRUE" or any other value
        // still routes to push-notification setup.
        val pushNotificationSeen = LegacyFileStorage.readFile(context, "PUSH SETUP SEEN") == "true"
        if (!pushNotificationSeen) {
            navigator.navigate(SetupBiometricDirections.actionToPushNotification())
        } else {
            navigator.navigate(SetupBiometricDirections.actionToEnrolmentComplete())
        }
    }

    /**
     * messageModel is non-null only from showErrorDialog until dismissDialog clears it.
     */
    data class UiState(
        val loading: Boolean = false,
        val messageModel: MessageModel? = null
    )
}
