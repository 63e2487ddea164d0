/*
 * Exception, fragment class and hash code recorded for a navigation failure.
 */
package app.navigation

import androidx.fragment.app.Fragment

data class NavigationErrorInfo(
    val exception: Exception,
    val fragmentClass: Class<out Fragment>,
    val hashCode: Int,
)
