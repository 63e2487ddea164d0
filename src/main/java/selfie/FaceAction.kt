package selfie

import androidx.annotation.StringRes
import co.uk.Nationwide.Mobile.R

/**
 * What the selfie capture asks of the customer's face, read from the capture SDK's face state:
 * hold still (ready), straighten the head, only one face, move back, move closer, or anything
 * else the SDK reports (no face yet included). The capture screen shows it as a hint: its
 * message, and whether the face is ready (positive) or must still move.
 */
enum class FaceAction(@StringRes val messageRes: Int, val isPositive: Boolean = false) {
    HoldStill(R.string.hint_hold_still, isPositive = true),
    Straighten(R.string.hint_straighten),
    MultipleFaces(R.string.hint_multiple_faces),
    TooClose(R.string.hint_too_close),
    TooFar(R.string.hint_too_far),
    Other(R.string.hint_face_not_found),
}
