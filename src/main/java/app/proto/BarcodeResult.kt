package app.proto

import com.lanlazo.renbedex.core.Barcode
import com.lanlazo.renbedex.core.UserAction

/**
 * Result containing the user action and optional barcode.
 * @param userAction The user action that ends the analysis of the frame.
 * @param barcode Decoded data and points projection.
 * @param licenseExpired Whether the license is expired.
 */
class BarcodeResult(
    userAction: UserAction,
    barcode: Barcode? = null,
    licenseExpired: Boolean
) : ActionResult(userAction) {

    /**
     * Decoded barcode, if any.
     */
    val barcode: Barcode? = barcode

    /**
     * Whether the license is expired.
     */
    val licenseExpired: Boolean = licenseExpired
}
