// Stand-in for a helper of the capture SDK (the SDK is not served by the registry; its files import
// it under this package): toFinalResult turns a final frame of the controller, with the video
// recorded along with it, into the workflow's final result, by the app's own mapping
// (app/capture/RenbeDexResults).
package capture

import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.workflow.RenbeDexFinalResult

fun RenbeDexController.FrameResult.toFinalResult(videoRecording: ByteArray? = null): RenbeDexFinalResult =
    app.capture.toFinalResult(this as RenbeDexController.d, videoRecording)
