/*
 * Holds the logic for the camera-permission-declined screen. The showInstruction flag read from
 * saved state picks which page name is tracked once at creation. openAppSettings opens this app's
 * system settings page, and isPermissionPermanentlyDenied returns whatever the navigator's
 * popBackStack3 gives.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import app.navigation2.Navigator2
import analytics2.AnalyticsTracker
import app.util2.trackPageView
import logging.Logger
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CameraPermissionRequestDeniedViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
    analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * A missing key defaults to true, so the instructions page name is tracked unless the caller
     * passed false.
     */
    val showInstruction = savedStateHandle.get<Boolean>("showInstruction") ?: true

    init {
        analyticsHelper.trackPageView(
            when (showInstruction) {
                true -> "security:camera:permissiondeclined:instructions"
                else -> "security:camera:permissiondeclined"
            }
        )
    }

    fun openAppSettings() {
        try {
            context.startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${context.packageName}")
                ).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    // Assigning flags replaces any earlier ones; NEW_TASK is needed because the
                    // application Context, not an Activity, starts the activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        } catch (e: Exception) {
            // Any failure, such as no activity handling the intent, is only logged, so the user
            // stays on this screen.
            Logger.logException(e)
        }
    }

    fun isPermissionPermanentlyDenied(): Boolean {
        // No permission state is checked here; the answer comes entirely from the navigator call.
        return navigator.popBackStack3()
    }
}
