package com.lanlazo.renbedex.workflow

import com.lanlazo.renbedex.core.Barcode
import com.lanlazo.renbedex.core.DocumentClassification
import com.lanlazo.renbedex.core.DocumentExtraction
import com.lanlazo.renbedex.core.RenbeDexMibiData
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.nfc.RenbeDexNfcReader
import kotlinx.serialization.Serializable

/**
 * Final results of a RenbeDex session.
 */
@Serializable
sealed class RenbeDexFinalResult {
    /**
     * Data supplied by the RenbeDex Barcode Only workflow.
     */
    @Serializable
    class BarcodeSession(
        val jpegImage: ByteArray,
        val video: ByteArray? = null,
        val barcode: Barcode? = null,
        val warnings: List<UserAction>,
        val renbedexMibiData: RenbeDexMibiData,
        val licenseExpired: Boolean,
        val rts: String? = null
    ) : RenbeDexFinalResult()

    /**
     * Data supplied by the RenbeDex Document workflow.
     */
    @Serializable
    class DocumentSession(
        val jpegImage: ByteArray,
        val video: ByteArray? = null,
        val extraction: DocumentExtraction?,
        val classification: DocumentClassification?,
        val barcode: Barcode?,
        val warnings: List<UserAction>,
        val renbedexMibiData: RenbeDexMibiData,
        val licenseExpired: Boolean,
        val rts: String? = null
    ) : RenbeDexFinalResult()

    /**
     * Data supplied by the RenbeDex Face workflow.
     */
    @Serializable
    class FaceSession(
        val jpegImage: ByteArray,
        val video: ByteArray? = null,
        val warnings: List<UserAction>,
        val renbedexMibiData: RenbeDexMibiData,
        val licenseExpired: Boolean,
        val rts: String? = null,
        val aIBasedRts: ByteArray? = null
    ) : RenbeDexFinalResult()

    /**
     * Data supplied by the RenbeDex NFC workflow.
     */
    @Serializable
    class NfcSession(
        val nfcData: RenbeDexNfcReader.ChipData,
        val renbedexMibiData: RenbeDexMibiData,
        val licenseExpired: Boolean
    ) : RenbeDexFinalResult()

    /**
     * Data supplied by the RenbeDex voice biometrics workflow.
     *
     * @param[voiceSamples] List of voice samples
     * @param[phrase] The phrase expected to be recorded
     * @param[renbedexMibiData] MiBi results
     * @param[licenseExpired] True if the license has expired, false otherwise
     * @param[rts] RTS values, empty by default
     */
    @Serializable
    class VoiceSession(
        val voiceSamples: List<ByteArray>,
        val phrase: String,
        val renbedexMibiData: List<RenbeDexMibiData>,
        val licenseExpired: Boolean,
        val rts: List<String?> = listOf()
    ) : RenbeDexFinalResult()
}
