/*
 * Maps face quality checks to user prompts and to the analyzer's passed-check flags, so that
 * failed required checks can become actions.
 */
package app.proto

import app.face.FaceAnalyzer.FaceResult.Processed.FaceCheck
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.core.f

/**
 * The when has no else branch, so a new constant will not compile until it is mapped.
 */
internal fun f.toUserAction(): UserAction = when (this) {
    f.FACE_PRESENT -> UserAction.Face.NOT_FOUND
    f.SINGLE_FACE -> UserAction.Face.MULTIPLE_FACES
    f.GOOD_ANGLE -> UserAction.Face.STRAIGHTEN
    f.FACE_CLOSE_ENOUGH -> UserAction.Face.TOO_FAR
    f.FACE_WITHIN_BOUNDS -> UserAction.Face.TOO_CLOSE
    f.EYES_OPEN -> UserAction.Face.OPEN_EYES
}

/**
 * Translates the check to its FaceCheck flag and tests membership. For example, required
 * FACE_PRESENT and EYES_OPEN with only IS_FACE_FOUND passed leaves EYES_OPEN failed, which prompts
 * OPEN_EYES.
 */
internal fun hasPassedCheck(
    faceIqaCheck: f,
    passedFaceIqaChecks: List<FaceCheck>,
): Boolean = when (faceIqaCheck) {
    f.FACE_PRESENT -> FaceCheck.IS_FACE_FOUND

    f.SINGLE_FACE -> FaceCheck.IS_SINGLE_FACE_DETECTED

    f.GOOD_ANGLE -> FaceCheck.IS_FACE_WITHIN_MAX_ANGLE

    f.FACE_CLOSE_ENOUGH -> FaceCheck.IS_FACE_WITHIN_MIN_FILL

    f.FACE_WITHIN_BOUNDS -> FaceCheck.IS_FACE_WITHIN_MIN_PADDING

    f.EYES_OPEN -> FaceCheck.IS_WITH_EYES_OPEN
}.let { check ->
    check in passedFaceIqaChecks
}

// Keeps the ranked checks that the face analysis did not pass, in their original order
internal fun filterChecks(
    rankedIqaChecks: List<f>,
    passedFaceChecks: List<FaceCheck>,
): List<f> = rankedIqaChecks.filter { check -> !hasPassedCheck(check, passedFaceChecks) }
