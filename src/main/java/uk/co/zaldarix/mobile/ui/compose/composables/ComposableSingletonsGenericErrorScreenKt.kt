/*
 * Renders GenericErrorScreen with fixed sample strings and a no-op action, exposed through
 * genericErrorLambda.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.compose.runtime.Composable

// Sample content shown with GenericErrorScreen.
@Suppress("ktlint:standard:function-naming", "unused")
object ComposableSingletonsGenericErrorScreenKt {
    @JvmField
    var genericErrorLambda: @Composable () -> Unit = { genericErrorContent() }

    @Composable
    fun genericErrorContent() {
        // Arguments are positional: title, subtitle, button text, then the click action.
        GenericErrorScreen(
            "Error Title",
            "Short description of error",
            "Refresh",
            {},
        )
    }
}
