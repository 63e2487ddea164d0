/*
 * Backs a screen where the customer names the current device or renames one of their other
 * registered devices. The presence of the deviceIndex argument chooses the mode. loadDevices
 * caches the current and other devices and fills the text field. A submit method collapses
 * whitespace, checks the characters and compares the name with known names. It then navigates,
 * raises an error dialog built by the mapper, or starts a rename in a coroutine. The dialog's
 * buttons call back into this view model's clear-and-navigate methods. loadDevices should finish
 * before any submit, because every comparison reads the lists it stores.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.util2.trackPage
import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.device.GetCurrentDevice
import app.device.RenameDevice
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util3.TextFormatter
import enrolment.dialogs.EnrolmentNavigator
import enrolment.dialogs.ErrorMessageMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.managedevices.actionToEditEnrolment
import ui.managedevices.actionToRenameOtherDevice
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ManageDevicesChangeNameViewModel @Inject constructor(
    private val getCachedCustomerDevicesUseCase: GetCurrentDevice,
    private val updateCustomerDevicesUseCase: RenameDevice,
    private val updateManageDevicesMessageCodeModelMapper: ErrorMessageMapper,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val savedStateHandle: SavedStateHandle,
    private val manageDeviceChangeNameNavDirectionMapper: EnrolmentNavigator
) : BaseViewModel() {

    /**
     * Both fields are written only by loadDevices. If the use case returns null, both become null,
     * even though otherDevices starts as an empty list.
     */
    private var currentDevice: RegisteredDeviceModel? = null
    private var otherDevices: List<RegisteredDeviceModel>? = emptyList()

    // Index of another device passed in the arguments; when present, that device is being renamed.
    val deviceIndex: StateFlow<Int?> = savedStateHandle.getStateFlow<Int?>("deviceIndex", null)

    /**
     * registeredDeviceModel holds the other device picked by deviceIndex and stays null in
     * current-device mode. isLoading is true only while a rename call runs. A non-null
     * messageModel is the error dialog to show.
     */
    data class UiState(
        val deviceName: String = "",
        var registeredDeviceModel: RegisteredDeviceModel? = null,
        val showInlineError: Boolean = false,
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * Tracks the page once, when the view model is created, based on whether deviceIndex was
     * present at that moment.
     */
    init {
        if (deviceIndex.value == null) {
            analyticsHelper.trackPage("security:enrolment:managedevices:nameyourdevice")
        } else {
            analyticsHelper.trackPage("security:enrolment:managedevices:renameotherdevice")
        }
    }

    /**
     * Every keystroke hides the inline error, so it only reappears on the next failed submit.
     */
    fun onDeviceNameChanged(deviceName: String) {
        mutableUiState.value = mutableUiState.value.copy(
            deviceName = deviceName,
            showInlineError = false
        )
    }

    /**
     * The order of checks matters. An unchanged name, compared without case ("Tablet" and "tablet"
     * match), returns to edit enrolment with no network call. That check must come before the
     * duplicate check, because the other-device list still holds this device's own name.
     */
    fun onOtherDeviceSubmit(buttonText: String) {
        normalizeDeviceName()

        val deviceName = uiState.value.deviceName

        when {
            hasInvalidCharacters(deviceName) -> showInlineError()
            isOtherDeviceUnchanged(deviceName) -> navigateToEditEnrolment()
            isOtherDeviceName(deviceName) || isCurrentDeviceNameUnchanged() -> showError("M451")
            else -> submitOtherDevice()
        }
    }

    /**
     * An unchanged name skips the rename and navigates straight on, using the cached list of other
     * devices.
     */
    fun onCurrentDeviceSubmit(buttonText: String) {
        normalizeDeviceName()

        val deviceName = uiState.value.deviceName

        when {
            hasInvalidCharacters(deviceName) -> showInlineError()
            isCurrentDeviceNameUnchanged() -> navigateAfterRename(otherDevices)
            isOtherDeviceName(deviceName) -> showError("M451")
            else -> submitCurrentDevice()
        }
    }

    private fun showInlineError() {
        mutableUiState.value = mutableUiState.value.copy(showInlineError = true)
    }

    /**
     * If currentDevice is null, the left side is null and never equals a String, so the result is
     * false.
     */
    private fun isCurrentDeviceNameUnchanged(): Boolean {
        return currentDevice?.deviceName?.lowercase() ==
                uiState.value.deviceName.lowercase()
    }

    /**
     * The == true turns a null list into false, so missing devices never count as duplicates.
     */
    private fun isOtherDeviceName(deviceName: String): Boolean {
        return (otherDevices?.map { it.deviceName?.lowercase() }
            ?.contains(deviceName.lowercase()) == true)
    }

    private fun hasInvalidCharacters(deviceName: String): Boolean {
        // Allows only ASCII letters, digits, underscore, apostrophe, dot, hyphen, parentheses and
        // space. "Bob's (old) phone" passes, while "é" or "&" fails. An empty name passes this
        // check.
        val regex = "[^a-zA-Z0-9_'.\\-() ]".toRegex()
        return deviceName.contains(regex)
    }

    /**
     * A non-empty list goes to the rename-other-device step. A null or empty list goes to the
     * mapper's directions with false.
     */
    private fun navigateAfterRename(otherDevices: List<RegisteredDeviceModel>?) {
        if (otherDevices?.isNotEmpty() == true) {
            navigator.navigateToNativeDirections(
                actionToRenameOtherDevice()
            )
        } else {
            navigator.navigateToNativeDirections(
                manageDeviceChangeNameNavDirectionMapper
                    .getNavigationDirections(false)
            )
        }
    }

    private fun navigateToEditEnrolment() {
        navigator.navigateToNativeDirections(
            actionToEditEnrolment()
        )
    }

    /**
     * Passes true when another device was being renamed, so the mapper can pick the exit for that
     * mode.
     */
    fun clearAndNavigateBack() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
        navigator.navigateToNativeDirections(
            manageDeviceChangeNameNavDirectionMapper.getNavigationDirections(
                deviceIndex.value != null
            )
        )
    }

    fun popBackStack() = navigator.popBackStack3()

    fun clearError() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    fun clearAndNavigateToRename() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
        navigateToEditEnrolment()
    }


    /**
     * If no other device carries the requested index, the name becomes "" and
     * registeredDeviceModel stays null. A later submitOtherDevice then shows M001 because it has
     * no index.
     */
    fun loadDevices() = viewModelScope.launch {
        val result = getCachedCustomerDevicesUseCase()

        currentDevice = result?.currentDevice
        otherDevices = result?.otherDevices

        mutableUiState.value = if (deviceIndex.value != null) {
            val selectedDevice = result?.otherDevices?.find { it.deviceIndex == deviceIndex.value }
            mutableUiState.value.copy(
                deviceName = selectedDevice?.deviceName ?: "",
                registeredDeviceModel = selectedDevice
            )
        } else {
            mutableUiState.value.copy(
                deviceName = result?.currentDevice?.deviceName ?: ""
            )
        }
    }

    /**
     * Runs before validation, so the checks and the field shown to the user both see the collapsed
     * text.
     */
    private fun normalizeDeviceName() {
        mutableUiState.value = mutableUiState.value.copy(
            deviceName = TextFormatter.collapseWhitespace(mutableUiState.value.deviceName)
        )
    }

    private fun isOtherDeviceUnchanged(deviceName: String): Boolean {
        return uiState.value.registeredDeviceModel
            ?.deviceName
            ?.lowercase() ==
                deviceName.lowercase()
    }

    /**
     * Each dialog action clears messageModel first. Try again returns to edit enrolment, skip
     * leaves through the mapper's directions, and dismiss only clears the dialog.
     */
    private fun showError(errorCode: String) {
        mutableUiState.value = mutableUiState.value.copy(
            messageModel = updateManageDevicesMessageCodeModelMapper(
                code = errorCode,
                tryAgainAction = ::clearAndNavigateToRename,
                skipThisStepAction = ::clearAndNavigateBack,
                dismissDialog = ::clearError
            )
        )
    }

    /**
     * Shows M001 without calling rename when there is no current device index. isLoading is reset
     * after the call whatever the outcome. On success, the route comes from the other devices in
     * the response, not from the cached list.
     */
    private fun submitCurrentDevice() = viewModelScope.launch {

        val deviceIndex = currentDevice?.deviceIndex ?: run {
            showError("M001")
            return@launch
        }

        mutableUiState.value = mutableUiState.value.copy(
            isLoading = true,
            messageModel = null
        )

        val result = updateCustomerDevicesUseCase.rename(
            deviceIndex = deviceIndex,
            modifiedName = mutableUiState.value.deviceName
        )

        mutableUiState.value = mutableUiState.value.copy(isLoading = false)

        when (result) {
            is DataState.Success -> {
                navigateAfterRename(result.data?.otherDevices)
            }

            else -> {
                showError(result.code ?: "M001")
            }
        }
    }

    /**
     * Uses the index of the device chosen in loadDevices. On success it returns to edit enrolment.
     * A failure shows the result's code, or M001 when there is none.
     */
    private fun submitOtherDevice() = viewModelScope.launch {

        val deviceIndex = uiState.value.registeredDeviceModel?.deviceIndex ?: run {
            showError("M001")
            return@launch
        }

        mutableUiState.value = mutableUiState.value.copy(
            isLoading = true,
            messageModel = null
        )

        val result = updateCustomerDevicesUseCase.rename(
            deviceIndex = deviceIndex,
            modifiedName = uiState.value.deviceName
        )

        mutableUiState.value = mutableUiState.value.copy(isLoading = false)

        when (result) {
            is DataState.Success -> navigateToEditEnrolment()
            else -> showError(result.code ?: "M001")
        }
    }
}
