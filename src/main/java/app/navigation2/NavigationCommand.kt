/*
 * Models legacy navigation requests as a deprecated sealed hierarchy, so a handler can match on
 * every case exhaustively. Each case is an immutable data class carrying only the data its target
 * needs.
 */
package app.navigation2

import androidx.navigation.NavDirections
import app.util3.ErrorMessage
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Defines Navigation Commands
 */
@Deprecated("Use Navigator instead")
sealed class NavigationCommand {
    data class ToNative(
        val directions: NavDirections,
    ) : NavigationCommand()

    data class ToSencha(
        val route: String,
        val isChildOfNative: Boolean = false,
    ) : NavigationCommand()

    data class ToExternalUrl(
        val url: String,
        val forceLogout: Boolean = false,
    ) : NavigationCommand()

    /**
     * The optional actions receive the MainActivity when called. Data class equality compares
     * these lambdas by reference.
     */
    data class ShowMessage(
        val messageCode: String,
        val messageTitle: String? = null,
        val messageBody: String? = null,
        val primaryButtonAction: ((MainActivity) -> Unit)? = null,
        val secondaryButtonAction: ((MainActivity) -> Unit)? = null,
        val clickOutsideCancelAction: ((MainActivity) -> Unit)? = null,
    ) : NavigationCommand()

    /**
     * Carries a complete ErrorMessage instead of a code plus optional title and body.
     */
    data class ShowPreMappedMessage(
        val message: ErrorMessage,
    ) : NavigationCommand()
}
