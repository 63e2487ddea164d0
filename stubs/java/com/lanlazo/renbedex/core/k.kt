// Stand-in for an obfuscated enum of the capture SDK (the SDK is not served by the registry): the
// features that a licence can grant; c gives the name the licence check (h) looks for.
package com.lanlazo.renbedex.core

enum class k(private val featureName: String) {
    FACE("face"),
    DOCUMENT("document"),
    BARCODE("barcode"),
    NFC("nfc"),
    VOICE("voice");

    fun c(): String = featureName
}
