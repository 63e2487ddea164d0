// Stand-in for androidx.camera:camera-core's ImageProxy (CameraX is not served by the registry):
// one camera image, released with close.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
