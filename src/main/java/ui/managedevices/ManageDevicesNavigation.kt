package ui.managedevices

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.uk.Nationwide.Mobile.R

/** After this device is renamed: on to the customer's other devices, where one is chosen to rename or deregister. */
fun actionToRenameOtherDevice(): NavDirections = ActionOnlyNavDirections(R.id.manageOtherDevices)

/** After this device is renamed and no other device is left: back to the enrolment's chapter. */
fun actionToEditEnrolment(): NavDirections = ActionOnlyNavDirections(R.id.action_manageDevicesChapterFragment)

/*
 * The next set-up step after the devices are named, as EnrolmentNavigator picks it: biometric set-up
 * (where biometrics are available), the push-notification opt-in (until it has been seen), then
 * the end of enrolment. The edit variants, from renaming a device, go to the same screens.
 */
fun deviceNameDirections(): NavDirections = ActionOnlyNavDirections(R.id.setupBiometricFragment)

fun editDeviceNameDirections(): NavDirections = ActionOnlyNavDirections(R.id.setupBiometricFragment)

fun securityDirections(): NavDirections = ActionOnlyNavDirections(R.id.pushNotificationFragment)

fun editSecurityDirections(): NavDirections = ActionOnlyNavDirections(R.id.pushNotificationFragment)

fun pushSetupDirections(): NavDirections = ActionOnlyNavDirections(R.id.enrolmentCompleteFragment)

fun editPushSetupDirections(): NavDirections = ActionOnlyNavDirections(R.id.enrolmentCompleteFragment)
