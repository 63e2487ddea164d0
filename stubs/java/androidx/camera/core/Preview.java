// Stand-in for androidx.camera:camera-core's Preview (CameraX is not served by the registry): the
// preview use case, with the provider of the surface it draws on.
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    /** Gives a surface to each request for one. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}
