// Stand-in for androidx.camera:camera-core's CameraInfo (CameraX is not served by the registry):
// what is known of one camera. This device reports nothing through it.
package androidx.camera.core;

public interface CameraInfo {
}
