/*
 * Carries one frame's merged outcome: the chosen user action, handed to ActionResult, plus the
 * document result and a barcode result that may be null.
 */
package app.proto

import com.lanlazo.renbedex.core.UserAction

class CombinedControllerResult : ActionResult {

    val barcodeResult: BarcodeResult?
    val documentResult: DocumentResult

    constructor(
        userAction: UserAction,
        barcodeControllerResult: BarcodeResult?,
        documentControllerResult: DocumentResult,
    ) : super(userAction) {
        this.barcodeResult = barcodeControllerResult
        this.documentResult = documentControllerResult
    }
}
