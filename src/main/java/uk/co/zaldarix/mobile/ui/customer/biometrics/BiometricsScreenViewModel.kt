/*
 * Holds the state of the biometric login settings screen and saves the user's choice through
 * activation or deactivation use cases. The init block reads the stored flag, and starts in an
 * M374 error state when biometric auth is unavailable. toggleState flips the switch and marks the
 * save button as dirty. saveBiometricSetting sets Loading, runs the matching use case in
 * viewModelScope and hands the result to onBiometricResult. On success that method stores the
 * flag, shows Success and pops back after two seconds; otherwise it shows an error. handleBack
 * asks for confirmation through a discard dialog while changes are unsaved, and error codes feed
 * analytics through logErrorEvent.
 */
package uk.co.zaldarix.mobile.ui.customer.biometrics

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import app.auth3.TouchIdKeyManager
import app.galvaza.ActivateBiometrics
import app.galvaza.ClearSecuritySession
import app.galvaza.DeactivateBiometrics
import app.errormapping.AccountLookupDialogFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.payment.LegacyFileStorage
import app.result.DataState
import app.security.hybrid.ClearSessionUseCase
import app.support.CmsContentProvider
import uk.co.zaldarix.mobile.bag.customer.models.ActivateTouchIDModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class BiometricsScreenViewModel @Inject internal constructor(
    private val saveActivateTouchId: ActivateBiometrics,
    private val saveDeactivateTouchId: DeactivateBiometrics,
    private val biometricHelper: TouchIdKeyManager,
    private val navigator: Navigator2,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    @ApplicationContext private val context: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val cms: CmsContentProvider,
    private val logout: ClearSecuritySession,
    private val clearSessionData: ClearSessionUseCase
) : BaseViewModel() {

    /**
     * Loading covers the save in flight and Success the short confirmation before leaving. Error
     * carries a message code, which may be null when the failed result had none.
     */
    sealed interface ScreenState {
        data object Loading : ScreenState
        data object Success : ScreenState
        data class Error(val code: String?) : ScreenState
    }

    /**
     * buttonEnabled works as a dirty flag that flips together with biometricSettingEnabled.
     * Starting from saved=false, one toggle gives (true, true) and a second gives (false, false)
     * again, so the button turns off once the switch is back at its saved value.
     */
    data class UiState(
        val messageModel: MessageModel? = null,
        val biometricSettingEnabled: Boolean = false,
        val buttonEnabled: Boolean = false,
        val screenState: ScreenState? = null
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        /**
         * Any stored value other than the exact string "true" reads as not activated.
         */
        val isBiometricsActivated = LegacyFileStorage.readFile(
            context,
            "TOUCH ID ACTIVATED"
        ) == "true"

        if (biometricHelper.isBiometricAuthAvailable()) {
            mutableUiState.value = UiState(biometricSettingEnabled = isBiometricsActivated)
        } else {
            // This replaces the whole state, so the switch is off and the button disabled while
            // the M374 error shows.
            mutableUiState.value = UiState(screenState = ScreenState.Error("M374"))
            logErrorEvent("M374")
        }
    }

    fun dismissDialog() {
        // Clearing screenState as well means this also closes an Error or Success state, not just
        // the message dialog.
        mutableUiState.value = mutableUiState.value.copy(messageModel = null, screenState = null)
    }

    fun getCmsMessage(cmsCode: String): String {
        // CMS text is parsed as compact HTML and flattened to a plain string, so tags are dropped
        // and entities are decoded.
        return HtmlCompat.fromHtml(cms.get(cmsCode), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
    }
    fun onBiometricResult(
        result: DataState<*>,
        isBiometricEnabled: Boolean
    ) {
        when (result) {
            is DataState.Success -> {
                // isBiometricEnabled is the value that was requested, not one read back from the
                // service. On success it is written as "true" or "false", which the init block
                // reads the next time the screen opens.
                val successMessage = if (isBiometricEnabled) "activated" else "deactivated"
                Logger.log("Biometrics $successMessage successfully")
                LegacyFileStorage.writeFile(context, "TOUCH ID ACTIVATED", isBiometricEnabled.toString())
                showSuccessAndPopBack()
            }
            is DataState.Error -> {
                val logMessage = "Biometrics API error"
                Logger.log("$logMessage: ${result.code}")

                // A cancelled challenge just leaves the screen without an error.
                if (result.code == "challenge_cancelled") {
                    popBack()
                } else {
                    // Any other code, including null, becomes an Error state. It is reported to
                    // analytics only when logErrorEvent knows the code.
                    showError(result.code)
                }
            }
            is DataState.Challenge, DataState.Loading -> Unit
        }
    }

    fun logoutUser() {
        // User data is cleared before the logout call starts. Navigation home happens at once and
        // does not wait for that coroutine to finish.
        clearSessionData.clearUserData()
        viewModelScope.launch {
            logout.invoke()
        }
        navigator.navigateHome(false)
    }

    private fun popBack() = navigator.popBackStack()

    /**
     * This only delegates to the navigator and leaves uiState untouched.
     */
    fun showErrorScreen(errorCode: String) {
        navigator.showMessageByCode(errorCode)
    }

    fun showError(code: String?) {
        mutableUiState.value = mutableUiState.value.copy(screenState = ScreenState.Error(code))
        logErrorEvent(code)
    }

    fun logErrorEvent(errorCode: String?) {
        with(analyticsHelper) {
            // Only the seven listed codes send an event; null or any other code sends nothing.
            // Codes are matched in upper case and reported in lower case, e.g. "M375" is sent as
            // "m375".
            when (errorCode) {
                "M009" -> {
                    trackError(
                        stateName = "and:customer:biometrysettings:error",
                        errorCategory = "system",
                        errorCode = "m009",
                        errorText = "we couldn't connect to the internet please check your data settings and try again",
                        errorDescription = "no internet connection"
                    )
                }
                "M347" -> {
                    trackError(
                        stateName = "and:customer:biometrysettings:unableprocess:error",
                        errorCategory = "system",
                        errorCode = "m347",
                        errorText = "we're sorry but we can't process your request at the moment please try again later",
                        errorDescription = "there was a problem."
                    )
                }
                "M374" -> {
                    trackError(
                        stateName = "and:profile:profileandsettings:security:error",
                        errorCategory = "system",
                        errorCode = "m374",
                        errorText = "in order to use biometric log in you must first add a fingerprint or face scan via your device settings",
                        errorDescription = "you have no biometrics saved"
                    )
                }
                "M375" -> {
                    trackError(
                        stateName = "and:customer:biometrysettings:error",
                        errorCategory = "system",
                        errorCode = "m375",
                        errorText = "we are unable to set up biometric login at this time please try again later",
                        errorDescription = "we couldn't setup biometric login"
                    )
                }
                "M445" -> {
                    trackError(
                        stateName = "and:customer:biometrysettings:unableprocess:error",
                        errorCategory = "system",
                        errorCode = "m445",
                        errorText = "we are unable to process your request at this time please try again later",
                        errorDescription = "there was a problem."
                    )
                }
                "M504" -> {
                    trackError(
                        stateName = "and:security:couldnotverifyyou:error",
                        errorCategory = "system",
                        errorCode = "m504",
                        errorText = "to keep your account safe, we've logged you out of the app you can log back in if you want to try again",
                        errorDescription = "we couldn't confirm it's really you"
                    )
                }
                "M508" -> {
                    trackError(
                        stateName = "and:customer:biometrysettings:error",
                        errorCategory = "system",
                        errorCode = "m508",
                        errorText = "we're currently experiencing a technical problem please try again or view our service availability page for more information",
                        errorDescription = "we're sorry..."
                    )
                }
            }
        }
    }

    fun showSuccessAndPopBack() {
        // A fresh UiState also resets buttonEnabled and drops any dialog, so handleBack during the
        // delay pops straight back without the discard prompt.
        mutableUiState.value = UiState(screenState = ScreenState.Success)

        // Keep the success state visible briefly before leaving the screen.
        viewModelScope.launch {
            // Because the coroutine runs in viewModelScope, the pop is cancelled if the view model
            // is cleared before the 2000 ms pass.
            delay(2000)
            navigator.popBackStack()
        }
    }

    fun toggleState() {
        // Building a new UiState rather than copying drops any message or screen state that was
        // showing.
        mutableUiState.value = UiState(
            biometricSettingEnabled = !mutableUiState.value.biometricSettingEnabled,
            buttonEnabled = !mutableUiState.value.buttonEnabled
        )
    }

    /**
     * With unsaved changes and the default argument, back shows the discard dialog: its dismiss
     * action clears it and its secondary action pops back. Passing false, or having no changes,
     * pops immediately.
     */
    fun handleBack(isFromBiometricSettingsHomeScreen: Boolean = true) {
        when {
            uiState.value.buttonEnabled && isFromBiometricSettingsHomeScreen -> {
                mutableUiState.value = mutableUiState.value.copy(
                    messageModel = discardChangesMessageModelMapper.invoke(
                        dismissDialog = this::dismissDialog,
                        secondaryButtonAction = this::popBack
                    )
                )
            }

            else -> popBack()
        }
    }

    fun saveBiometricSetting() {
        // Availability is checked again at save time, because it can change while the screen stays
        // open. The full state reset matches the init error path.
        if (!biometricHelper.isBiometricAuthAvailable()) {
            mutableUiState.value = UiState(
                screenState = ScreenState.Error("M374")
            )
            logErrorEvent("M374")
            return
        }

        // The value is read before the Loading copy, so the coroutine acts on the switch position
        // at the moment of saving.
        val isBiometricEnabled = mutableUiState.value.biometricSettingEnabled

        mutableUiState.value = mutableUiState.value.copy(
            screenState = ScreenState.Loading
        )

        viewModelScope.launch {
            val result = if (!isBiometricEnabled) {
                saveDeactivateTouchId.invoke()
            } else {
                // On the activation path, any failure in building the model or in the activation
                // call becomes an M375 error. CancellationException is rethrown so that cancelling
                // viewModelScope still stops the coroutine.
                try {
                    val model: ActivateTouchIDModel = biometricHelper.createActivateTouchIdModel()
                    saveActivateTouchId.invoke(model)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    DataState.Error(code = "M375")
                }
            }
            // The result is handled inside the coroutine, after the chosen use case has returned.
            onBiometricResult(result, isBiometricEnabled)
        }
    }

    fun openLink(url: String) {
        // The dialog is dismissed first, so the message is gone when the user returns from the
        // link.
        dismissDialog()
        navigator.openUrl(url)
    }
}
