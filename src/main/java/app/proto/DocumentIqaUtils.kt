/*
 * Translates check outcomes from the document analyzer into user actions. getFailedChecks narrows
 * a ranked list of d values to those whose matching DocumentCheck did not pass. isCheckSkipped
 * reports which of them appear in the skipped list, and toUserAction picks the action for each.
 * DocumentFrameAnalyzer calls them in that order.
 */
package app.proto

import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.core.UserAction.Document
import com.lanlazo.renbedex.core.d
import com.lanlazo.renbedex.document.RenbeDexDocumentAnalyzer.Result.Processed.DocumentCheck
import com.lanlazo.renbedex.document.RenbeDexDocumentAnalyzer.Result.Processed.DocumentCheck.*

////////////////////////////////////////////////////////////////////////////////////////////////////
// Utility functions that contain logic about the order in which to warn users
// of various issues with IQA and how issues relate to each other.
////////////////////////////////////////////////////////////////////////////////////////////////////
internal fun d.toUserAction(): UserAction = when (this) {
    // This when has no else branch, so every value of d needs an entry here, and a new value must
    // be added before the code compiles.
    d.SHARP_ENOUGH -> Document.HOLD_STILL
    d.NOT_TOO_DARK -> Document.TOO_DARK
    d.NOT_TOO_BRIGHT -> Document.TOO_BRIGHT
    d.WITHIN_BOUNDS -> Document.TOO_CLOSE
    d.CLOSE_ENOUGH -> Document.TOO_FAR
    // Both confidence checks map to NOT_FOUND, so the warnings list can contain it twice.
    d.FOUR_CORNER_CONFIDENCE, d.EXTRACTION_CONFIDENCE -> Document.NOT_FOUND
    d.GOOD_ANGLE -> Document.STRAIGHTEN
    d.PLAIN_BACKGROUND -> Document.USE_PLAIN_BACKGROUND
    d.GOOD_CONTRAST -> Document.USE_DARK_BACKGROUND
    d.NO_GLARE -> Document.REDUCE_GLARE
    d.CORRECT_DOCUMENT -> Document.WRONG_DOCUMENT
}

/**
 * filterNot keeps the ranked order. If the passed list is empty, every ranked check counts as
 * failed.
 */
internal fun getFailedChecks(rankedIqaChecks: List<d>,
                             passedDocumentChecks: List<DocumentCheck>): List<d> =
    rankedIqaChecks.filterNot { isPassedCheck(it, passedDocumentChecks) }

/**
 * Only these five values can be skipped; every other value returns false whatever the list holds.
 */
internal fun isCheckSkipped(check: d, skippedChecks: List<DocumentCheck>): Boolean =
    when (check) {
        d.SHARP_ENOUGH -> IS_WITHIN_MIN_SHARPNESS
        d.NOT_TOO_DARK -> IS_WITHIN_MIN_BRIGHTNESS
        d.NOT_TOO_BRIGHT -> IS_WITHIN_MAX_BRIGHTNESS
        d.NO_GLARE -> IS_WITHIN_MAX_GLARE
        d.EXTRACTION_CONFIDENCE -> IS_WITHIN_MIN_EXTRACTION_CONFIDENCE
        else -> null
    }?.let { skippedChecks.contains(it) } ?: false

private fun isPassedCheck(
    documentIqaCheck: d,
    passedDocumentChecks: List<DocumentCheck>
): Boolean {
    // As in toUserAction, the missing else means every value of d must be mapped to the check that
    // proves it passed.
    return when (documentIqaCheck) {
        d.SHARP_ENOUGH -> IS_WITHIN_MIN_SHARPNESS
        d.NOT_TOO_DARK -> IS_WITHIN_MIN_BRIGHTNESS
        d.NOT_TOO_BRIGHT -> IS_WITHIN_MAX_BRIGHTNESS
        d.FOUR_CORNER_CONFIDENCE -> IS_WITHIN_MIN_FOUR_CORNER_CONFIDENCE
        d.WITHIN_BOUNDS -> IS_WITHIN_MIN_PADDING
        d.CLOSE_ENOUGH -> IS_WITHIN_MIN_HORIZONTAL_FILL
        // GOOD_ANGLE depends on two checks, so it returns directly and passes only when both the
        // skew and the rotation checks passed.
        d.GOOD_ANGLE -> return passedDocumentChecks.contains(IS_WITHIN_MAX_SKEW_ANGLE) &&
                passedDocumentChecks.contains(IS_WITHIN_MAX_ROTATION_ANGLE)
        d.PLAIN_BACKGROUND -> IS_WITHIN_MAX_BUSY_BACKGROUND
        d.GOOD_CONTRAST -> IS_WITHIN_MIN_CONTRAST
        d.NO_GLARE -> IS_WITHIN_MAX_GLARE
        d.CORRECT_DOCUMENT -> IS_CORRECT_DOCUMENT
        d.EXTRACTION_CONFIDENCE -> IS_WITHIN_MIN_EXTRACTION_CONFIDENCE
    }.let { passedDocumentChecks.contains(it) }
}
