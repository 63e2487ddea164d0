/*
 * Maps the camera2 supported-hardware-level constants onto an enum, and falls back to UNDEFINED
 * for input it cannot place.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics

internal enum class CameraHardwareLevel(@JvmField val level: Int) {
    LIMITED(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED),
    FULL(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL),
    LEGACY(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY),
    LEVEL_3(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3),
    EXTERNAL(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL),
    UNDEFINED(-1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): CameraHardwareLevel =
            if (values().lastIndex > value && value >= 0) {
                values()[value]
            } else {
                UNDEFINED
            }
    }
}
