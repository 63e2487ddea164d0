/*
 * Holds one image's bytes together with its format code, size and timestamp.
 */
package app.proto

import android.util.Size

internal data class IadImage(
    val imageBytes: ByteArray,
    val imageFormat: Int,
    val imageSize: Size,
    val timestamp: Long
)
