// Stand-in for a helper of the capture SDK (the SDK is not served by the registry; its files import
// it under this package): how long the countdown shown while the face holds still lasts, in ms: the
// hold-still delay before a capture for the trigger (app/face/FaceSettings resolveCaptureDelay).
package face

import app.face.resolveCaptureDelay
import com.lanlazo.renbedex.core.RenbeDexSettings

fun RenbeDexSettings.Analysis.Face.Advanced.countdownDuration(trigger: RenbeDexSettings.Analysis.Face.a_2?): Int =
    resolveCaptureDelay(trigger)
