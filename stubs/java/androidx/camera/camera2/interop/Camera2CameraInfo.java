// Stand-in for androidx.camera:camera-camera2's Camera2CameraInfo (CameraX is not served by the
// registry): the Camera2 view of a camera's information. This device reports no Camera2
// characteristics, so every one reads as null.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.CameraInfo;

public final class Camera2CameraInfo {
    private final CameraInfo cameraInfo;

    private Camera2CameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo(cameraInfo);
    }

    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        return null;
    }
}
