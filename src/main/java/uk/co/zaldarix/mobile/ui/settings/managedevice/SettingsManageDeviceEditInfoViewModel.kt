package uk.co.zaldarix.mobile.ui.settings.managedevice

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import app.device.GetCurrentDevice
import app.device.RenameDevice
import enrolment.dialogs.ErrorMessageMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import managedevice.SettingsManageDeviceEditDirections
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.result.DataState
import app.result.code
import app.util3.TextFormatter
import app.util2.trackPage
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class SettingsManageDeviceEditInfoViewModel @Inject constructor(
    private val navigator: Navigator,
    getCachedCustomerDevices: GetCurrentDevice,
    savedStateHandle: SavedStateHandle,
    analyticsHelper: AnalyticsTracker,
    @ApplicationContext private val context: Context,
    private val updateManageDevicesMessageCodeModel: ErrorMessageMapper,
    private val updateCustomerDevices: RenameDevice,
) : BaseViewModel() {

    data class UiState(
        val deviceName: String = "",
        val showInlineError: Boolean = false,
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
        val isSaveButtonEnabled: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private var selectedDevice: RegisteredDeviceModel? = null

    // Get the deviceIndex on creation
    private val deviceIndex: Int = savedStateHandle["deviceIndex"] ?: -1

    /**
     * Index 0 is the current device, a positive index is matched against each other device's
     * deviceIndex field rather than its list position, and the -1 default for a missing key shows
     * M011.
     */
    init {
        // Track page load
        analyticsHelper.trackPage("customer:managedevices:nameyourdevice")

        // Retrieve all devices to select the relevant one
        val devices = getCachedCustomerDevices()

        // Check identify the device from the index passed in
        when {
            // Is it current device
            deviceIndex == 0 -> setSelectedDevice(devices?.currentDevice)
            // Could be another device at the other index
            deviceIndex > 0 && (devices?.otherDevices?.size ?: 0) > 0 -> setSelectedDevice(devices?.otherDevices?.find { it.deviceIndex == deviceIndex })
            // This device does not exist, raise an error
            else -> {
                navigator.showMessageByCode("M011")
            }
        }
    }

    /**
     * Validation logic
     */
    // True when the name contains a character that is not allowed
    private fun isValidDeviceName(deviceName: String): Boolean {
        // Returns true when the name has any character other than letters, digits, underscore,
        // apostrophe, dot, hyphen, parentheses or space, so true means the name is rejected.
        val invalidDeviceNameRegex = Regex("""[^a-zA-Z0-9_'.\-() ]""")
        return invalidDeviceNameRegex.containsMatchIn(deviceName)
    }

    /**
     * Dialogue functions
     */
    private fun dismissDialog() {
        _uiState.update {
            it.copy(messageModel = null)
        }
    }

    /**
     * Runs before validation so the checked name and the name sent to rename are the same string.
     */
    private fun sanitizeDeviceName() {
        _uiState.update {
            it.copy(deviceName = TextFormatter.collapseWhitespace(it.deviceName))
        }
    }

    private fun showError(errorCode: String) {
        _uiState.update {
            it.copy(
                isLoading = false,
                messageModel = updateManageDevicesMessageCodeModel(
                    errorCode,
                    { if (deviceIndex == 0) navigateBack() else backToManageDeviceList() },
                    ::backToManageDeviceList,
                    ::dismissDialog,
                ),
            )
        }
    }

    fun navigateBack() {
        navigator.registerSession()
    }

    // Navigate to device list fragment
    fun backToManageDeviceList() {
        val action = SettingsManageDeviceEditDirections.toListFragment()
        navigator.navigateToNativeDirections(action)
    }

    /**
     * Discard new nickname on backPress
     */
    fun showDiscardDialog() {
        _uiState.update {
            it.copy(
                messageModel = MessageModel(
                    body = context.getString(R.string.alert_dialog_message),
                    primaryButtonText = context.getString(R.string.keep_editing),
                    primaryButtonAction = ::dismissDialog,
                    secondaryButtonText = context.getString(R.string.discard_changes),
                    secondaryButtonAction = { navigator.popBackStack() },
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType.InformationType,
                ),
            )
        }
    }

    fun setSelectedDevice(device: RegisteredDeviceModel?) {
        // If we do not have a device, navigate back
        if (device == null || device.deviceName.isNullOrEmpty()) {
            navigator.showMessageByCode("M011")
            return
        }
        selectedDevice = device
        _uiState.update {
            it.copy(deviceName = device.deviceName)
        }
    }

    fun onSaveClicked(): Any? {
        // Check if the name is not as it was before changes.
        val currentDeviceName = uiState.value.deviceName
        // With no selected device the stored name is null, so any text counts as changed and the
        // discard dialog is shown.
        return when (currentDeviceName != selectedDevice?.deviceName) {
            // No change made to name
            false -> {
                navigator.popBackStack()
            }
            // Name was changed, show discard dialog on back press
            true -> {
                showDiscardDialog()
            }
        }
    }

    // Update the device name if valid
    fun saveDevice() {
        // Name sanitise
        sanitizeDeviceName()

        // If name is invalid, show inline error and return
        if (isValidDeviceName(_uiState.value.deviceName)) {
            // Rejected names never reach the rename call and leave isLoading untouched.
            _uiState.update {
                it.copy(showInlineError = true)
            }
            return
        } else {
            // Emit loading
            viewModelScope.launch {
                _uiState.update {
                    it.copy(isLoading = true)
                }

                // Read after sanitizing, so the whitespace-collapsed name is the one sent.
                val deviceNameSanitized = _uiState.value.deviceName

                // Rename the selected device
                val result = updateCustomerDevices.rename(deviceIndex, deviceNameSanitized)

                // Check for response from repo
                if (result is DataState.Success) {
                    // On success, note to the viewModel that processing has concluded
                    _uiState.update {
                        it.copy(isLoading = false)
                    }

                    // Return to managed devices list
                    backToManageDeviceList()
                } else {
                    // On failure, process error code for message to show
                    val errorCode = result.code() ?: "M001"

                    // M001 is used when the failed result carries no code.
                    showError(errorCode)
                }
            }
        }
    }

    // Function to show "Save" button enabled/disabled
    fun onDeviceNameChanged(deviceName: String) {
        // Save stays disabled for blank or unchanged text, for example "   ". Any edit also clears
        // a previous inline error.
        _uiState.update { currentState ->
            val isEnabled = deviceName != selectedDevice?.deviceName && deviceName.isNotBlank()

            currentState.copy(
                deviceName = deviceName,
                showInlineError = false,
                isSaveButtonEnabled = isEnabled,
            )
        }
    }
}
