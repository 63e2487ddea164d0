// Stand-in for an obfuscated enum of the capture SDK (the SDK is not served by the registry): frame
// formats beyond android.graphics.ImageFormat's; c gives the format code a Frame carries
// (RGBA: 4 bytes a pixel, GRAY: 1 byte a pixel).
package com.lanlazo.renbedex.core

import android.graphics.ImageFormat
import android.graphics.PixelFormat

enum class a_2(private val code: Int) {
    RGBA(PixelFormat.RGBA_8888),
    GRAY(ImageFormat.Y8);

    fun c(): Int = code
}
