package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Both lambdas emit nothing. Use them where a RowScope content slot must be filled.
 */
object ScreenComposables {

    // Empty content with RowScope
    val ScreenRowLambdaA: (@Composable RowScope.() -> Unit) = {}

    // Empty content with RowScope
    val ScreenRowLambdaB: (@Composable RowScope.() -> Unit) = {}

}
