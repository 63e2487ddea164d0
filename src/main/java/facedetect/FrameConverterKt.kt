/*
 * Converts a Frame into a detector input image. NV21 bytes are passed straight through, while
 * JPEG, RGBA and GRAY frames go through a bitmap. Other formats, or a JPEG that g.d returns null
 * for, give null.
 */
package facedetect

import android.graphics.Bitmap
import android.graphics.ImageFormat
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.a_2
import com.lanlazo.renbedex.core.g
import java.nio.ByteBuffer

// Builds a bitmap-backed image; size and rotation come from the incoming frame.
private fun toBitmapImage(frame: Frame): e8.a_2? {
  var bitmapFrame =
    if (frame.imageFormat == ImageFormat.JPEG) {
      g.d(frame.imageBytes)
    } else frame;

    if(bitmapFrame !== null) {
      // ARGB_8888 uses four bytes per pixel, so the buffer must hold at least width×height×4
      // bytes, for example 1,228,800 bytes for 640×480. GRAY data is passed through g.e before it
      // is copied.
      val bitmap = Bitmap.createBitmap(frame.imageSize.width, frame.imageSize.height, Bitmap.Config.ARGB_8888)
      bitmap.copyPixelsFromBuffer(
        if(bitmapFrame.imageFormat == a_2.GRAY.c()) ByteBuffer.wrap(g.e(bitmapFrame)) else ByteBuffer.wrap(bitmapFrame.imageBytes)
      )

      return e8.a_2.a(bitmap, frame.rotationDegrees)
    }
    return null
}

fun Frame.toImage(): e8.a_2? {
  when (imageFormat) {
    ImageFormat.NV21 -> {
      return e8.a_2.b(imageBytes, imageSize.width, imageSize.height, rotationDegrees, imageFormat)
    }
    ImageFormat.JPEG, a_2.RGBA.c(), a_2.GRAY.c() -> {
      return toBitmapImage(this)
    }

    else -> {}
  }
  return null
}
