/*
 * Decides whether screen-reader handling applies by combining a configured integer mode with the
 * system's accessibility state.
 */
package app.messaging.util

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import co.uk.Nationwide.Mobile.R

// Mode 1 follows the accessibility state, mode 2 is always active, any other mode is inactive.
@Suppress("ktlint:standard:filename")
fun Int.isAccessibilityModeActive(
    isAccessibilityEnabled: Boolean,
): Boolean =
    when (this) {
        1 ->
            isAccessibilityEnabled
        2 ->
            true
        else ->
            false
    }

fun Context.isScreenReaderActive(): Boolean {
    // In mode 1 the result is true only when an AccessibilityManager exists, is enabled and has
    // touch exploration on. A null manager counts as off.
    val screenReaderMode = resources.getInteger(R.integer.screen_reader_mode)
    val am = ContextCompat.getSystemService(this, AccessibilityManager::class.java)
    return screenReaderMode.isAccessibilityModeActive(
        am?.isEnabled == true && am.isTouchExplorationEnabled,
    )
}
