package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.navigation.NavController
import androidx.navigation.findNavController

/**
 * Provides safe navigation handlers for UI components
 */
object NavHandlers {

    /**
     * Creates a function that navigates back in the navigation stack,
     * safely handling the case when no appropriate controller is found
     */
    @Composable
    fun resolveNavHandler(): () -> Unit {
        val view = LocalView.current
        // findNavController throws when no controller is attached to the view. That case falls
        // back to a handler that does nothing.
        val navController: NavController? = try {
            view.findNavController()
        } catch (e: Exception) {
            null
        }
        // Keyed on the controller, so the same lambda is reused across recompositions. The result
        // of popBackStack is discarded.
        return navController?.let { controller ->
            remember<() -> Unit>(controller) { { controller.popBackStack() } }
        } ?: remember<() -> Unit> { { } }
    }

    /** No-op navigation handler */
    fun noOpNavHandler(): () -> Unit = {}
}
