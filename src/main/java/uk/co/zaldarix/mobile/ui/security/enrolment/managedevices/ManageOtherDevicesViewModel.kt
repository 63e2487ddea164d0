/*
 * Holds the state of the other-devices screen and decides where enrolment goes next.
 * refreshDevices copies the cached device data into a state flow that the fragment collects.
 * Device taps open a detail screen, keyed by the device's index. The continue tap picks the
 * biometric, push-notification or completion screen, and all of these moves go through the
 * injected navigator.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context

import analytics2.AnalyticsTracker
import app.auth3.TouchIdKeyManager
import app.device.GetCurrentDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.payment.LegacyFileStorage
import app.util2.trackState

import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ManageOtherDevicesViewModel @Inject constructor(
    private val getCachedCustomerDevicesUseCase: GetCurrentDevice,
    private val biometricHelper: TouchIdKeyManager,
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    @ApplicationContext private val context: Context,
) : BaseViewModel() {
    /**
     * The defaults, a limit of 6 and an empty list, are shown until refreshDevices finds cached
     * data.
     */
    data class UiState(
        val deviceLimit: Int = 6,
        val deviceList: List<RegisteredDeviceModel> = listOf()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()


    init {
        analyticsHelper.trackState("security:enrolment:managedevices:manageotherdevices")
    }

    fun refreshDevices() {
        val devicesModel = getCachedCustomerDevicesUseCase()
        // A null result leaves the state untouched, so the screen keeps its defaults or its last
        // list.
        devicesModel?.let {
            _uiState.value = _uiState.value.copy(
                deviceLimit = it.deviceLimit,
                deviceList = it.otherDevices ?: listOf()
            )
        }
    }

    fun onSelectedDevice(selectedDevice: RegisteredDeviceModel) {
        // Only the device's index is passed on, as the argument of the detail direction.
        val action = ManageOtherDevicesDirections.actionToManageDevicesSelectedDeviceInfo(
            selectedDevice.deviceIndex
        )
        navigator.navigateToDirections(action)
    }

    // Biometric setup first, then push notification setup if not yet seen, otherwise finish enrolment.
    fun onContinueAction() {
        // The branches are checked in order, so while biometrics are available this screen never
        // leads to push setup.
        if (biometricHelper.isBiometricAuthAvailable()) {
            val action = ManageOtherDevicesDirections.actionToSetupBiometric()
            navigator.navigateToDirections(action)
        } else if (LegacyFileStorage.readFile(context, "PUSH SETUP SEEN") != "true") {
            val action = ManageOtherDevicesDirections.actionToPushNotification()
            navigator.navigateToDirections(action)
        } else {
            val action = ManageOtherDevicesDirections.actionToEnrolmentComplete()
            navigator.navigateToDirections(action)
        }
    }
}
