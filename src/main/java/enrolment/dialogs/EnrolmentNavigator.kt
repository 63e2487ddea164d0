/*
 * Chooses the next enrolment navigation destination; each destination has an edit and a non-edit
 * variant picked by a single flag. getNavigationDirections checks biometric availability first,
 * then a value stored in a file, and delegates to one of three helpers. Each helper only chooses
 * between a pair of generated direction objects. The context is used only to read that stored
 * file.
 */
package enrolment.dialogs

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.navigation.NavDirections
import app.auth3.TouchIdKeyManager
import app.payment.LegacyFileStorage
import ui.managedevices.deviceNameDirections
import ui.managedevices.editDeviceNameDirections
import ui.managedevices.editPushSetupDirections
import ui.managedevices.editSecurityDirections
import ui.managedevices.pushSetupDirections
import ui.managedevices.securityDirections

class EnrolmentNavigator @Inject constructor(@ApplicationContext private val context: Context, private val  biometricHelper: TouchIdKeyManager) {
    fun getDeviceNameDirections(isEditScreen: Boolean): NavDirections {
        return if (isEditScreen) {
            editDeviceNameDirections()
        } else {
            deviceNameDirections()
        }
    }

    fun getPushSetupDirections(isEditScreen: Boolean): NavDirections {
        return if (isEditScreen) {
            editPushSetupDirections()
        } else {
            pushSetupDirections()
        }
    }

    fun getSecurityDirections(isEditScreen: Boolean): NavDirections {
        return if (isEditScreen) {
            editSecurityDirections()
        } else {
            securityDirections()
        }
    }

    fun getNavigationDirections(isRenameDeviceScreen: Boolean): NavDirections {
        return when {
            biometricHelper.isBiometricAuthAvailable() -> {
                getDeviceNameDirections(isEditScreen = isRenameDeviceScreen)
            }
            // Any stored value other than exactly "true" routes to the security screen. The
            // push-setup screen is reached only when biometrics are unavailable and the stored
            // value is "true".
            LegacyFileStorage.readFile(context, "PUSH SETUP SEEN") != "true" -> {
                getSecurityDirections(isEditScreen = isRenameDeviceScreen)
            }
            else -> {
                getPushSetupDirections(isEditScreen = isRenameDeviceScreen)
            }
        }
    }
}
