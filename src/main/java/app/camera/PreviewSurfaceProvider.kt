/*
 * Supplies CameraX preview with an output surface, taken either from a given Surface or from a
 * SurfaceHolder sized to the requested resolution. CameraX calls onSurfaceRequested, and the
 * surface is handed over on the stored executor. Every result code is ignored.
 */
package app.camera

import android.view.Surface
import android.view.SurfaceHolder
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import java.util.concurrent.Executor

internal class PreviewSurfaceProvider(
    private val executor: Executor
) : Preview.SurfaceProvider {

    constructor(surfaceHolder: SurfaceHolder, executor: Executor) : this(executor) {
        this.surfaceHolder = surfaceHolder
    }

    constructor(surface: Surface, executor: Executor) : this(executor) {
        providedSurface = surface
    }

    /**
     * With a holder, the holder is first resized to the request, and its current surface then
     * replaces providedSurface, so each request gets the holder's latest surface. With a plain
     * Surface, the value from the constructor is reused for every request.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        surfaceHolder?.apply {
            val resolution = request.resolution
            setFixedSize(resolution.width, resolution.height)

            providedSurface = surface
        }

        request.provideSurface(providedSurface, executor) { result ->
            @Suppress("UNUSED_EXPRESSION")
            when (result.resultCode) {
                SurfaceRequest.Result.RESULT_INVALID_SURFACE -> Unit
                SurfaceRequest.Result.RESULT_REQUEST_CANCELLED -> Unit
                SurfaceRequest.Result.RESULT_SURFACE_ALREADY_PROVIDED -> Unit
                SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY -> Unit
                SurfaceRequest.Result.RESULT_WILL_NOT_PROVIDE_SURFACE -> Unit
            }
        }
    }

    /**
     * This is set either by the Surface constructor or, on each request, from the holder.
     */
    private lateinit var providedSurface: Surface
    private var surfaceHolder: SurfaceHolder? = null

    companion object
}
