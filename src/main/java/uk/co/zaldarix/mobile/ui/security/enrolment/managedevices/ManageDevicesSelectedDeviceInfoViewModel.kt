/*
 * Shows one of the customer's other registered devices and lets the user rename or deregister it.
 * On creation it reads a device index from saved state, finds that device in the cached device
 * list and tracks a screen view. Deregistering starts with a confirmation dialog held in
 * UiState.messageModel. The use case result then either sets closeScreen or turns the error code
 * into a dialog or a separate error screen. The UI observes uiState and reacts to messageModel,
 * isLoading and closeScreen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.auth3.TouchIdKeyManager
import devices.DeregisterCustomerDevicesUseCase
import devices.GetCachedCustomerDevicesUseCase
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.payment.LegacyFileStorage.readFile as readFileFromApplicationDirectory
import app.result.DataState
import app.result.code
import app.util2.trackScreen
import analytics2.AnalyticsTracker
import enrolment.dialogs.TechnicalErrorMessageMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ManageDevicesSelectedDeviceInfoViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    getCachedCustomerDevicesUseCase: GetCachedCustomerDevicesUseCase,
    deregisterCustomerDevicesUseCase: DeregisterCustomerDevicesUseCase,
    private val technicalErrorMessageModelMapper: TechnicalErrorMessageMapper,
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val savedStateHandle: SavedStateHandle,
    private val biometricHelper: TouchIdKeyManager
) : BaseViewModel() {

    private val getCachedDevicesUseCase: GetCachedCustomerDevicesUseCase = getCachedCustomerDevicesUseCase
    private val deregisterDevicesUseCase: DeregisterCustomerDevicesUseCase = deregisterCustomerDevicesUseCase

    /**
     * The index is read once, at construction, and defaults to 0 when the argument is absent.
     * Reading value takes a snapshot, so later changes to the saved state are not picked up here.
     */
    private val deviceIndex = savedStateHandle.getStateFlow("deviceIndex", 0).value

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    init {
        selectDevice(deviceIndex)
        analyticsHelper.trackScreen(
            "security:enrolment:managedevices:manageselecteddevice"
        )
    }

    /**
     * Does nothing when no device was found. isLoading is reset before branching, so it is cleared
     * on both success and failure. A failed result with no code falls back to "M001", which gets
     * the generic technical-error dialog.
     */
    fun deRegisterDevice() = viewModelScope.launch {
        val currentDevice = _uiState.value.registeredDeviceModel ?: return@launch
        // Clearing messageModel closes the confirmation prompt while the request runs.
        _uiState.value = _uiState.value.copy(isLoading = true, messageModel = null)
        val dataState = deregisterDevicesUseCase(currentDevice.deviceIndex)
        _uiState.value = _uiState.value.copy(isLoading = false)
        when (dataState) {
            is DataState.Success -> _uiState.value = _uiState.value.copy(closeScreen = true)
            else -> showErrorMessage(dataState.code() ?: "M001")
        }
    }

    private fun dismissDialog() {
        _uiState.value = _uiState.value.copy(
            messageModel = null
        )
    }

    /**
     * Searches only otherDevices and matches on each device's deviceIndex field, not on its
     * position in the list. If the cache is null or nothing matches, registeredDeviceModel becomes
     * null. Deregistering then does nothing, and the prompt title shows an empty name.
     */
    fun selectDevice(deviceIndex: Int) {
        _uiState.value = _uiState.value.copy(
            registeredDeviceModel = getCachedDevicesUseCase()?.otherDevices?.find {
                it.deviceIndex == deviceIndex
            }
        )
    }

    fun navigateToManageDevicesDeRegisterError() {
        dismissDialog()
        navigator.navigateToNativeDirections(
            ManageDevicesSelectedDeviceInfoDirections.actionToManageDevicesDeregisterError()
        )
    }

    /**
     * Chooses the next enrolment step: biometric setup when available, otherwise push-notification
     * setup unless the "PUSH SETUP SEEN" file reads "true", otherwise enrolment complete. For
     * example, with biometrics unavailable and the file holding anything but "true", the user goes
     * to push-notification setup. This is also the skip action of the error dialog.
     */
    fun navigateAfterRenamingSelected() {
        _uiState.value = _uiState.value.copy(
            messageModel = null
        )
        if (biometricHelper.isBiometricAuthAvailable()) {
            navigator.navigateToNativeDirections(
                ManageDevicesSelectedDeviceInfoDirections.actionToSetupBiometric()
            )
        } else if (readFileFromApplicationDirectory(
                context,
                "PUSH SETUP SEEN"
            ) != "true"
        )
            navigator.navigateToNativeDirections(
                ManageDevicesSelectedDeviceInfoDirections.actionToPushNotification()
            )
        else {
            navigator.navigateToNativeDirections(
                ManageDevicesSelectedDeviceInfoDirections.actionToEnrolmentComplete()
            )
        }
    }

    /**
     * Passes the index taken from saved state, which is the value selectDevice matched against the
     * device's deviceIndex.
     */
    fun navigateToManageDeviceRename() {
        navigator.navigateToNativeDirections(
            ManageDevicesSelectedDeviceInfoDirections.actionToManageDevicesRenameOtherDevice(deviceIndex)
        )
    }

    /**
     * Confirm launches deRegisterDevice. Cancel and dismissing the dialog both only clear the
     * message.
     */
    fun showDeregisterPromptMessage() {
        _uiState.value = _uiState.value.copy(
            messageModel = MessageModel(
                title = context.getString(
                    R.string.device_enrolment_deregister_prompt_title,
                    _uiState.value.registeredDeviceModel?.deviceName.orEmpty()
                ),
                body = context.getString(R.string.device_enrolment_deregister_prompt_message),
                primaryButtonText = context.getString(R.string.confirm),
                primaryButtonAction = { deRegisterDevice() },
                secondaryButtonText = context.getString(R.string.cancel),
                secondaryButtonAction = { dismissDialog() },
                dismissDialog = { dismissDialog() },
                messageType = MessageType2.InformationType
            )
        )
    }

    /**
     * M484 leaves messageModel unchanged here, and the navigation clears any open dialog.
     */
    private fun showErrorMessage(errorCode: String) {

        // M484 has its own error screen instead of a dialog
        if (errorCode == "M484") {
            navigateToManageDevicesDeRegisterError()
            return
        }

        // The try-again action reruns deregistration for the same selected device.
        _uiState.value = _uiState.value.copy(
            messageModel = technicalErrorMessageModelMapper(
                tryAgainAction = { deRegisterDevice() },
                skipThisStepAction = { navigateAfterRenamingSelected() },
                dismissDialog = { dismissDialog() }
            )
        )
    }

    /**
     * closeScreen is set only after a successful deregistration. messageModel being non-null means
     * a dialog should be shown.
     */
    data class UiState(
        val registeredDeviceModel: RegisteredDeviceModel? = null,
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
        val closeScreen: Boolean = false
    )
}
