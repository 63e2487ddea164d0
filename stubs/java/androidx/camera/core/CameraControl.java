// Stand-in for androidx.camera:camera-core's CameraControl (CameraX is not served by the
// registry): the controls of one camera. This device offers none through it.
package androidx.camera.core;

public interface CameraControl {
}
