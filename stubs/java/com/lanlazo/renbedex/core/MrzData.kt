// Stand-in for the capture SDK's MrzData (the SDK is not served by the registry): an MRZ that was
// read and parsed: f the MRZ text as read (also named rawMrz; j() gives it), the document type
// (h()) and the issuing country (e()).
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
data class MrzData(
    val f: String,
    val documentType: String,
    val issuingCountry: String
) : Mrz() {
    val rawMrz: String
        get() = f

    fun j(): String = f

    fun h(): String = documentType

    fun e(): String = issuingCountry
}
