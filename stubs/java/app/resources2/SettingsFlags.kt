// Stand-in for a helper of the capture SDK under the package its files import it from (the SDK is
// not served by the registry): whether the workflow records (off when unset) and whether the camera
// settings ask for autofocus (on when unset).
package app.resources2

import com.lanlazo.renbedex.core.RenbeDexSettings

object SettingsFlags {
    @JvmStatic
    fun isRecordingEnabled(recording: Boolean?): Boolean = recording ?: false

    @JvmStatic
    fun isAutoFocusEnabled(cameraSettings: RenbeDexSettings.Camera): Boolean = cameraSettings.autoFocus ?: true
}
