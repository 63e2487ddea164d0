/*
 * Drives the details screen for one registered device, chosen by the "deviceIndex" saved-state
 * argument. On creation it records a page view, looks the device up in the cached device list and
 * puts it into uiState, or asks the navigator to show message "M011" when nothing matches. The UI
 * opens showDeregisterPrompt, whose confirm action starts the deregistration call. Loading, prompt
 * and error state all flow through the single _uiState flow. Success leaves the screen, and
 * failure sets either an error flag or a technical-error dialog.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.device.GetCurrentDevice
import app.device.GetRegisteredDevice
import enrolment.dialogs.TechnicalErrorMessageMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util2.trackPageView
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class SettingsManageSelectedDeviceDetailsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val navigator: Navigator2,
    analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    getCachedCustomerDevices: GetCurrentDevice,
    private val deregisterCustomerDevices: GetRegisteredDevice,
    private val technicalErrorMessageModelMapper: TechnicalErrorMessageMapper,
) : BaseViewModel() {

    /**
     * Single mutable source for the screen; every change goes through update with copy, so fields
     * not named keep their values.
     */
    private val _uiState = MutableStateFlow(UiState())

    val uiState = _uiState.asStateFlow()

    /**
     * Index of the selected device, or -1 when the argument is absent; -1 is neither 0 nor
     * positive, so init falls into the "M011" branch. The same value is passed to the
     * deregistration call and to the edit-info navigation.
     */
    private val sharedSettingDetailsFragmentArgs = savedStateHandle.get<Int>("deviceIndex") ?: -1

    init {
        analyticsHelper.trackPageView(name = "customer:managedevices:selecteddevices")
        val customerDevices = getCachedCustomerDevices()
        // Index 0 is this device; the other registered devices are looked up by their positive index.
        if (sharedSettingDetailsFragmentArgs == 0) {
            setSelectedDevice(customerDevices?.currentDevice)
        } else if (sharedSettingDetailsFragmentArgs > 0 &&
            !customerDevices?.otherDevices.isNullOrEmpty()) {
            // If no other device carries this index, find returns null and setSelectedDevice shows
            // "M011".
            val registeredDeviceModel = customerDevices?.otherDevices?.find {
                it.deviceIndex == sharedSettingDetailsFragmentArgs
            }
            setSelectedDevice(registeredDeviceModel)
        } else {
            navigator.showMessageByCode("M011")
        }
    }

    data class UiState(
        val registeredDeviceModel: RegisteredDeviceModel? = null,
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
        val showDeviceRegistrationError: Boolean = false,
    )

    private fun navigateBackToDevices() {
        navigator.registerSession()
    }

    /**
     * Sets isLoading and clears any open prompt before the call, so the confirm dialog closes
     * while the request runs.
     */
    private fun launchDeregistration(): Job {
        return viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true, messageModel = null)
            }
            val deviceResponse = deregisterCustomerDevices.getDevice(sharedSettingDetailsFragmentArgs)
            if (deviceResponse is DataState.Success) {
                onDeregisterSuccess()
                _uiState.update {
                    it.copy(isLoading = false)
                }
            } else {
                // Any non-success result ends here. When code() yields null, "M001" is used, which
                // takes the technical-error dialog path.
                showErrorMessage(deviceResponse.code() ?: "M001")
            }
        }
    }

    /**
     * Clears only messageModel; used as the cancel, dismiss and try-again action of the dialogs.
     */
    private fun dismissDialog() = _uiState.update { it.copy(messageModel = null) }

    fun setSelectedDevice(registeredDeviceModel: RegisteredDeviceModel?) {
        if (registeredDeviceModel != null) {
            _uiState.update {
                it.copy(registeredDeviceModel = registeredDeviceModel)
            }
        } else {
            navigator.showMessageByCode("M011")
        }
    }

    /**
     * Returns the navigator's result, but the callers in this class discard it.
     */
    fun canNavigateBack(): Boolean {
        return navigator.popBackStack3()
    }

    /**
     * Index 0 leaves through registerSession; any other index pops back to the previous screen.
     */
    fun onDeregisterSuccess() {
        if (sharedSettingDetailsFragmentArgs == 0) {
            navigateBackToDevices()
        } else {
            canNavigateBack()
        }
    }

    fun navigateToEditInfo() {
        val action = SettingsManageDeviceDetailsFragmentDirections.toDeviceEditInfo(
            sharedSettingDetailsFragmentArgs,
        )
        navigator.navigateToNativeDirections(action)
    }

    fun showDeregisterPrompt() {
        _uiState.update {
            // Falls back to an empty name when no device is selected, so the title still formats.
            val deviceName = _uiState.value.registeredDeviceModel?.deviceName.orEmpty()

            it.copy(
                messageModel =
                MessageModel(
                    title = context.getString(
                        R.string.device_enrolment_deregister_prompt_title,
                        deviceName,
                    ),
                    body = context.getString(R.string.device_enrolment_deregister_prompt_message),
                    primaryButtonText = context.getString(R.string.confirm),
                    primaryButtonAction = {
                        launchDeregistration()
                    },
                    secondaryButtonText = context.getString(R.string.cancel),
                    secondaryButtonAction = {
                        dismissDialog()
                    },
                    dismissDialog = {
                        dismissDialog()
                    },
                    messageType = MessageType2.InformationType,
                ),
            )
        }
    }

    /**
     * Used as the technical-error dialog's skip action: it closes the dialog and then leaves the
     * screen.
     */
    fun skipThisStep() {
        dismissDialog()
        canNavigateBack()
    }

    private fun showErrorMessage(errorCode: String) {
        // Only "M484" sets showDeviceRegistrationError instead of a dialog. Any other code, such
        // as the "M001" fallback, gets the mapper's dialog, whose try-again action only closes it
        // and does not repeat the request.
        if (errorCode == "M484") {
            _uiState.update {
                it.copy(isLoading = false, showDeviceRegistrationError = true)
            }
        } else {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    messageModel =
                    technicalErrorMessageModelMapper(
                        tryAgainAction = ::dismissDialog,
                        skipThisStepAction = ::skipThisStep,
                        dismissDialog = ::dismissDialog,
                    ),
                )
            }
        }
    }
}
