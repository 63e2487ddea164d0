package com.lanlazo.renbedex.camera.internal

import android.util.Size

import androidx.camera.core.ImageProxy

import com.lanlazo.renbedex.core.Frame

/**
 * Wrapper around [ImageProxy]. The calling module must call [close] when the reference held by
 * this interface is no longer needed.
 *
 * @property imageProxy The ImageProxy object containing the image frame bytes and supporting data.
 */
internal data class CameraFrame(
    override val imageSize: Size,
    override val imageFormat: Int,
    override val rotationDegrees: Int,
    override val imageBytes: ByteArray,
    @field:Suppress("MemberVisibilityCanBePrivate")
    internal val imageProxy: ImageProxy? = null,
    val metadata: String? = null
):
    Frame {
    /**
     * Only releases the wrapped ImageProxy. A frame built without one holds nothing to free, so
     * close does nothing.
     */
    override fun close() {
        imageProxy?.close()
    }
}
