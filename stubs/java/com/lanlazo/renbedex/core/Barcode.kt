// Stand-in for the capture SDK's Barcode (the SDK is not served by the registry): a decoded barcode,
// its data (a()) and the corners of the code on the image (b(), as {x, y}).
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
class Barcode(
    val data: String? = null,
    val corners: Array<IntArray>? = null
) {
    fun a(): String? = data

    fun b(): Array<IntArray>? = corners
}
