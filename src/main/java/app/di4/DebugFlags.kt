/*
 * Reports debug mode as off: isEnabled always returns false.
 */
package app.di4

import kotlin.jvm.JvmStatic

object DebugFlags {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
