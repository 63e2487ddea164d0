// Stand-in for the capture SDK's DocumentExtraction (the SDK is not served by the registry): what the
// document analysis extracted: the MRZ (mrz, also c()), the document data, and where the optional
// data lie on the image (b().a(): for each field, its corners as {x, y}).
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
class DocumentExtraction(
    val mrz: Mrz? = null,
    val documentData: DocumentData? = null,
    val optionalDataLocations: OptionalDataLocations = OptionalDataLocations()
) {
    fun c(): Mrz? = mrz

    fun b(): OptionalDataLocations = optionalDataLocations

    @Serializable
    class OptionalDataLocations(val corners: Array<Array<IntArray>> = emptyArray()) {
        fun a(): Array<Array<IntArray>> = corners
    }
}
