/*
 * Holds one immutable snapshot of camera output sizes and rotation settings. Preview, analysis and
 * picture sizes are always present; the two high-resolution sizes may be null.
 */
package app.camera

import android.util.Size
import com.lanlazo.renbedex.core.RenbeDexCameraInfo

internal data class CameraInternalSettings(
    val previewSize: Size,
    val imageAnalysisSize: Size,
    val pictureSize: Size,
    val rotation: Int,
    val enableOutputRotation: Boolean,
    val imageAnalysisHighResolutionSize: Size?,
    val pictureHighResolutionSize: Size?
) {

    /**
     * Builds the settings from a RenbeDexCameraInfo, taking every size from its getters and
     * passing rotation and the output-rotation flag through unchanged.
     */
    constructor(
        cameraInfo: RenbeDexCameraInfo,
        rotation: Int,
        enableOutputRotation: Boolean
    ) : this(
        previewSize = cameraInfo.g(),
        imageAnalysisSize = cameraInfo.d(),
        pictureSize = cameraInfo.f(),
        rotation = rotation,
        enableOutputRotation = enableOutputRotation,
        imageAnalysisHighResolutionSize = cameraInfo.c(),
        pictureHighResolutionSize = cameraInfo.e(),
    )
}
