// Stand-in for the capture SDK's RenbeDexBarcodeAnalyzer (the SDK is not served by the registry):
// the barcode analysis of one frame. The licence is checked first (h, for the barcode feature); with
// a licence that does not pass, every frame fails with License. This stand-in has no barcode
// decoder, so a processed frame has no barcode.
package com.lanlazo.renbedex.barcode

import android.content.Context
import com.lanlazo.renbedex.core.Barcode
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LicenseException
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.h
import com.lanlazo.renbedex.core.k

class RenbeDexBarcodeAnalyzer(
    context: Context,
    private val settings: RenbeDexSettings.Analysis.Barcode,
    license: String
) {
    private val licenseError: String? = try {
        h.a.a(license, k.BARCODE.c())
        null
    } catch (e: LicenseException) {
        e.message ?: "License"
    }
    private val licenseExpired: Boolean = licenseError == null && h.a.b(license)

    fun analyze(frame: Frame): Result {
        licenseError?.let { return Result.Failure.License(it) }
        return Result.Processed(barcode = null, licenseExpired = licenseExpired)
    }

    fun release() = Unit

    sealed class Result {
        class Processed(val barcode: Barcode?, val licenseExpired: Boolean) : Result()

        sealed class Failure : Result() {
            class License(val reason: String) : Failure()
            object ProcessingFailure : Failure()
        }
    }
}
