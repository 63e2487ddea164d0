// Stand-in for the capture SDK's NfcDocumentUtil (the SDK is not served by the registry): whether a
// document, known by its MRZ, carries a chip, and where. Passports (type P) carry it in the cover
// (BACK), identity cards (types I, A, C) in the card (FRONT); other or unparsed MRZs are not taken
// as chip documents (UNKNOWN).
package com.lanlazo.renbedex.nfc.util

import android.content.Context
import com.lanlazo.renbedex.core.Mrz
import com.lanlazo.renbedex.core.Mrz1Line
import com.lanlazo.renbedex.core.MrzData

object NfcDocumentUtil {
    enum class ChipLocation {
        FRONT,
        BACK,
        UNKNOWN
    }

    @JvmStatic
    fun isDocumentNfcEnabled(context: Context, mrz: Mrz): Boolean =
        getNfcDocumentChipLocation(context, mrz) != ChipLocation.UNKNOWN

    @JvmStatic
    fun getNfcDocumentChipLocation(context: Context, mrz: Mrz): ChipLocation {
        val documentType = when (mrz) {
            is MrzData -> mrz.documentType
            is Mrz1Line -> mrz.mrzString
            else -> ""
        }.trim().uppercase()
        return when (documentType.firstOrNull()) {
            'P' -> ChipLocation.BACK
            'I', 'A', 'C' -> ChipLocation.FRONT
            else -> ChipLocation.UNKNOWN
        }
    }
}
