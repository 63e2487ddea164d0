// Stand-in for androidx.camera:camera-lifecycle's ProcessCameraProvider (CameraX is not served by
// the registry): the process's camera provider, ready at once, on a device with no camera for
// CameraX.
package androidx.camera.lifecycle;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }
}
