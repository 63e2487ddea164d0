/*
 * Activates Touch ID by building an activation model from the key manager and sending it through
 * the settings repository. If the repository answers with an error or any step throws,
 * onTouchIdActivated records Touch ID as off in legacy file storage and reports it to analytics.
 * On success nothing is written here.
 */
package app.security.hybrid

import android.content.Context
import app.auth3.TouchIdKeyManager
import app.data.repository.MySettingsRepository
import app.result.DataState
import analytics2.AnalyticsTracker
import app.payment.LegacyFileStorage
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class TouchIdActivator @Inject constructor(
    private val biometricHelper: TouchIdKeyManager,
    private val mySettingsRepository: MySettingsRepository,
    @ApplicationContext private val context: Context,
    private val analyticsHelper: AnalyticsTracker,
) {

    suspend fun activateTouchId() {
        try {
            val model = biometricHelper.createActivateTouchIdModel()
            val result = mySettingsRepository.activateTouchId(model)
            // Only DataState.Error triggers the fallback; any other result leaves the stored state
            // untouched.
            if (result is DataState.Error) onTouchIdActivated()
        } catch (e: Exception) {
            onTouchIdActivated()
        }
    }

    // Stores and reports Touch ID as not activated.
    fun onTouchIdActivated() {
        // The key and value strings are written exactly as given, so any reader of this file must
        // use the same key.
        LegacyFileStorage.writeFile(context, "TOUCH ID ACTIVATED", "false")
        analyticsHelper.setBiometricStatus(false)
    }
}
