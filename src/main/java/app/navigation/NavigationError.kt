/*
 * Records a failed navigation action, optionally with exception and fragment details. The
 * secondary constructor assembles the NavigationErrorInfo from its three parts.
 */
package app.navigation

import androidx.fragment.app.Fragment
import com.lanlazo.renbedex.workflow.fragment.a_2

data class NavigationError @JvmOverloads constructor(
    val action: a_2,
    val navigationErrorInfo: NavigationErrorInfo? = null,
) {
    constructor(
        exception: Exception,
        fragmentClass: Class<out Fragment>,
        hashCode: Int,
        action: a_2,
    ) : this(
        action = action, navigationErrorInfo = NavigationErrorInfo(
            exception,
            fragmentClass,
            hashCode
        )
    )
}
