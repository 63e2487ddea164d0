// Stand-in for the capture SDK's DocumentData (the SDK is not served by the registry): data read
// from a document: c the issuing country, d the document type, e the document number and f the MRZ
// text (each null when not read).
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
data class DocumentData(
    val c: String? = null,
    val d: String? = null,
    val e: String? = null,
    val f: String? = null
) {
    fun c(): String? = c
    fun d(): String? = d
    fun e(): String? = e
    fun f(): String? = f
}
