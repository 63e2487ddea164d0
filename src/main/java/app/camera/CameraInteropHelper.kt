/*
 * Gathers the CameraX and Android camera entry points behind instance methods. Callers reach the
 * Camera2 interop views, the process camera provider and the system CameraManager through one
 * object rather than through static calls.
 */
package app.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraManager
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture

internal class CameraInteropHelper() {

    /**
     * Camera2 interop is an opt-in CameraX API, and this suppression lets both from() calls
     * compile without an opt-in annotation.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun toCamera2Control(cameraControl: CameraControl): Camera2CameraControl =
        Camera2CameraControl.from(cameraControl)

    @SuppressLint("UnsafeOptInUsageError")
    fun toCamera2Info(cameraInfo: CameraInfo): Camera2CameraInfo =
        Camera2CameraInfo.from(cameraInfo)


    /**
     * The provider is usable only after the returned future completes.
     */
    fun getCameraProvider(context: Context): ListenableFuture<ProcessCameraProvider> =
        ProcessCameraProvider.getInstance(context)

    /**
     * The !! makes a missing camera service throw NullPointerException here instead of at a later
     * call.
     */
    fun getCameraManager(context: Context): CameraManager =
        context.getSystemService(CameraManager::class.java)!!
}
