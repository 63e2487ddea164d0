// Stand-in for androidx.camera:camera-core's SurfaceRequest (CameraX is not served by the
// registry): a request for a surface of a given resolution. This device draws nothing on the
// surface it is given: the first one provided is reported used successfully at once, and any
// later one as already provided, each through its listener on its executor.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private Surface surface;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public Size getResolution() {
        return resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Result> resultListener) {
        int code;
        synchronized (this) {
            if (this.surface == null) {
                this.surface = surface;
                code = Result.RESULT_SURFACE_USED_SUCCESSFULLY;
            } else {
                code = Result.RESULT_SURFACE_ALREADY_PROVIDED;
            }
        }
        Result result = new Result(code, surface);
        executor.execute(() -> resultListener.accept(result));
    }

    /** What became of a provided surface. */
    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        public static final int RESULT_REQUEST_CANCELLED = 1;
        public static final int RESULT_INVALID_SURFACE = 2;
        public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;
        public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;

        private final int resultCode;
        private final Surface surface;

        Result(int resultCode, Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
