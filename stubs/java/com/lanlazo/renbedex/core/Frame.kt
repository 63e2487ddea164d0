// Stand-in for the capture SDK's Frame (the SDK is not served by the registry): one camera image
// handed to the analyzers, its size, format (android.graphics.ImageFormat), clockwise rotation and
// bytes; close gives back whatever the frame holds.
package com.lanlazo.renbedex.core

import android.util.Size

interface Frame {
    val imageSize: Size
    val imageFormat: Int
    val rotationDegrees: Int
    val imageBytes: ByteArray

    fun close()
}
