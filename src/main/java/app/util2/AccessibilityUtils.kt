package app.util2

import android.content.Context
import app.messaging.util.isScreenReaderActive

/**
 * Whether a screen reader (TalkBack) is on, under the names the callers ask it by; each hands on to
 * [isScreenReaderActive].
 */
object AccessibilityUtils {
    fun isAccessibilityEnabled(context: Context): Boolean = context.isScreenReaderActive()

    fun isScreenReaderEnabled(context: Context): Boolean = context.isScreenReaderActive()

    fun isTalkBackActive(context: Context): Boolean = context.isScreenReaderActive()

    fun isTalkBackOn(context: Context): Boolean = context.isScreenReaderActive()
}
