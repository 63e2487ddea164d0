// Stand-in for an obfuscated image helper of the capture SDK (the SDK is not served by the
// registry): b gives a frame's mean luma (0..255) from its Y plane, d decodes JPEG bytes into an
// RGBA frame (null when they do not decode), e spreads a GRAY frame's bytes into RGBA bytes.
package com.lanlazo.renbedex.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import java.nio.ByteBuffer

object g {
    /** The mean of the first width x height bytes (the luma plane of an NV21 or GRAY frame). */
    @JvmStatic
    fun b(frame: Frame): Int {
        val pixels = minOf(frame.imageSize.width * frame.imageSize.height, frame.imageBytes.size)
        if (pixels <= 0) return 0
        var sum = 0L
        for (i in 0 until pixels) {
            sum += frame.imageBytes[i].toInt() and 0xff
        }
        return (sum / pixels).toInt()
    }

    @JvmStatic
    fun d(jpeg: ByteArray): Frame? {
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return null
        val rgba = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val buffer = ByteBuffer.allocate(rgba.width * rgba.height * 4)
        rgba.copyPixelsToBuffer(buffer)
        return DecodedFrame(Size(rgba.width, rgba.height), a_2.RGBA.c(), 0, buffer.array())
    }

    @JvmStatic
    fun e(frame: Frame): ByteArray {
        val gray = frame.imageBytes
        val rgba = ByteArray(gray.size * 4)
        for (i in gray.indices) {
            rgba[i * 4] = gray[i]
            rgba[i * 4 + 1] = gray[i]
            rgba[i * 4 + 2] = gray[i]
            rgba[i * 4 + 3] = 0xff.toByte()
        }
        return rgba
    }

    private class DecodedFrame(
        override val imageSize: Size,
        override val imageFormat: Int,
        override val rotationDegrees: Int,
        override val imageBytes: ByteArray
    ) : Frame {
        override fun close() = Unit
    }
}
