// Stand-in for androidx.camera:camera-camera2's Camera2CameraControl (CameraX is not served by the
// registry): the Camera2 view of a camera's controls, over the CameraControl it is made from.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;

public final class Camera2CameraControl {
    private final CameraControl cameraControl;

    private Camera2CameraControl(CameraControl cameraControl) {
        this.cameraControl = cameraControl;
    }

    public static Camera2CameraControl from(CameraControl cameraControl) {
        return new Camera2CameraControl(cameraControl);
    }
}
