// Stand-in for the capture SDK's RenbeDexNfcReader (the SDK is not served by the registry): reads an
// identity document's chip. The chip is a device: what a test or the run lays on the reader with
// supply is what read gives back, for the MRZ that keys it (null when no chip, or one for another
// document, is there). ChipData is what a chip holds, as the NFC workflow's result carries it.
package com.lanlazo.renbedex.nfc

import kotlinx.serialization.Serializable

class RenbeDexNfcReader {

    /** Reads the chip keyed by [documentNumber]; null when no such chip is on the reader. */
    fun read(documentNumber: String): ChipData? =
        chip?.takeIf { it.documentNumber.equals(documentNumber.trim(), ignoreCase = true) }

    @Serializable
    class ChipData(
        val documentNumber: String,
        val documentType: String,
        val issuingCountry: String,
        val surname: String,
        val givenNames: String,
        val nationality: String,
        val dateOfBirth: String,
        val dateOfExpiry: String,
        val faceImage: ByteArray? = null
    )

    companion object {
        @Volatile
        private var chip: ChipData? = null

        /** Lays [chipData] on the reader; null takes it away. */
        @JvmStatic
        fun supply(chipData: ChipData?) {
            chip = chipData
        }
    }
}
