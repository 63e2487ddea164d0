// Stand-in for the capture SDK's RenbeDexBarcodeDetector (the SDK is not served by the registry):
// tells whether a frame holds a barcode, before the barcode is decoded. The licence is checked first
// (h, for the barcode feature); with a licence that does not pass, detection fails with License.
// This stand-in has no barcode detector, so nothing is detected.
package com.lanlazo.renbedex.barcode

import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.LicenseException
import com.lanlazo.renbedex.core.h
import com.lanlazo.renbedex.core.k

class RenbeDexBarcodeDetector(license: String) {
    private val licenseError: String? = try {
        h.a.a(license, k.BARCODE.c())
        null
    } catch (e: LicenseException) {
        e.message ?: "License"
    }

    fun detect(frame: Frame): Result {
        licenseError?.let { return Result.Failure.License(it) }
        return Result.Processed(isDetected = false)
    }

    sealed class Result {
        class Processed(val isDetected: Boolean) : Result()

        sealed class Failure : Result() {
            class License(val reason: String) : Failure()
        }
    }
}
