// Stand-in for the capture SDK's DocumentClassification (the SDK is not served by the registry): the
// document type the analysis took the document for, with its confidence (0..1000).
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
class DocumentClassification(
    val documentType: String? = null,
    val confidence: Int = 0
)
