/*
 * Backs the managed-device list screen. It records a page view as soon as it is built. The caller
 * must invoke loadDevices, which turns the cached device model into a DeviceInformation state
 * exposed through uiState, or asks the navigator to show a message when nothing is cached.
 * Selecting a device navigates to its details by index.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import analytics2.AnalyticsTracker
import app.util2.trackPageView
import app.device.GetCurrentDevice
import navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDevicesModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SettingsManageDeviceListViewModel @Inject constructor(
    private val getCachedCustomerDevices: GetCurrentDevice,
    private val navigator: Navigator,
    private val analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Starts as Initial and changes only in loadDevices; a null lookup leaves whatever state was
     * last emitted.
     */
    private val stateFlow = MutableStateFlow<ViewState>(ViewState.Initial)
    val uiState: StateFlow<ViewState> = stateFlow.asStateFlow()

    init {
        analyticsHelper.trackPageView("customer:managedevices")
    }

    /**
     * Calling it again recomputes and replaces the state. For example, three other devices plus a
     * current device give totalDevice 4, while null otherDevices and no current device give 0.
     */
    fun loadDevices() {
        val registeredDevicesModel = getCachedCustomerDevices()
        if (registeredDevicesModel != null) {
            stateFlow.value = ViewState.DeviceInformation(
                registeredDevicesModel = registeredDevicesModel,
                // Other devices plus the current device, if there is one
                totalDevice = (registeredDevicesModel.otherDevices?.size ?: 0) +
                        if (registeredDevicesModel.currentDevice != null) 1 else 0,
            )
        } else {
            // No cached devices: show the corresponding message
            navigator.showMessageByCode("M011")
        }
    }

    /**
     * Returns the navigator's popBackStack result unchanged.
     */
    fun canNavigateBack(): Boolean = navigator.popBackStack()

    /**
     * Only deviceIndex goes to the details destination, not the model itself.
     */
    fun onDeviceSelected(registeredDeviceModel: RegisteredDeviceModel) {
        navigator.navigateToDirections(
            SettingsManageDeviceListFragmentDirections.toSelectedDeviceDetails(
                registeredDeviceModel.deviceIndex
            )
        )
    }

    sealed class ViewState {
        data object Initial : ViewState()
        data class DeviceInformation(
            val registeredDevicesModel: RegisteredDevicesModel,
            val totalDevice: Int,
        ) : ViewState()
    }
}
