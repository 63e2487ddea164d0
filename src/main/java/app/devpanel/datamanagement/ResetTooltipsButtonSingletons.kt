/*
 * Keeps one shared composable lambda for the button's label, exposed through buttonContent so
 * every caller gets the same instance.
 */
package app.devpanel.datamanagement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Content of the button that resets all tooltips. */
object ResetTooltipsButtonSingletons {
    private val resetTooltipsContent: @Composable RowScope.() -> Unit = {
        Text("Reset all tooltips")
    }

    val buttonContent: @Composable RowScope.() -> Unit = resetTooltipsContent
}
