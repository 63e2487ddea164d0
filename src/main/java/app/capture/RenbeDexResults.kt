/*
 * Maps each controller result subtype onto the matching final result kind: barcode, document or
 * face session. The optional video recording passes through unchanged. Each branch passes the
 * letter-named accessors in its own order, and that order is the only link between a controller
 * value and a constructor position.
 */
package app.capture

import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult

/**
 * videoRecording defaults to null and always goes in as the second constructor argument.
 */
fun toFinalResult(
    controllerResult: RenbeDexController.d,
    videoRecording: ByteArray? = null
): RenbeDexFinalResult {
    // With no else branch, a new subtype of RenbeDexController.d fails compilation here until it is
    // mapped.
    return when (controllerResult) {
        is RenbeDexController.d.a_2 -> {
            // The barcode and face branches each forward seven values and the document branch
            // forwards nine, so each argument list must be checked against its own constructor.
            RenbeDexFinalResult.BarcodeSession(
                controllerResult.b(),
                videoRecording,
                controllerResult.a(),
                controllerResult.f(),
                controllerResult.d(),
                controllerResult.c(),
                controllerResult.e()
            )
        }
        is RenbeDexController.d.b_2 -> {
            RenbeDexFinalResult.DocumentSession(
                controllerResult.d(),
                videoRecording,
                controllerResult.c(),
                controllerResult.b(),
                controllerResult.a(),
                controllerResult.h(),
                controllerResult.f(),
                controllerResult.e(),
                controllerResult.g()
            )
        }
        is RenbeDexController.d.c_2 -> {
            RenbeDexFinalResult.FaceSession(
                controllerResult.b(),
                videoRecording,
                controllerResult.f(),
                controllerResult.d(),
                controllerResult.c(),
                controllerResult.e(),
                controllerResult.a()
            )
        }
    }
}
