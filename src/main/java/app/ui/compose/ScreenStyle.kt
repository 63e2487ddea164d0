package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens

/**
 * The background that Screen lays under its content: the theme's own for Default, the mid neutral
 * tone for a Secondary screen set apart from the journey around it.
 */
enum class ScreenStyle {
    Default,
    Secondary;

    val containerColor: Color?
        @Composable get() = if (this == Secondary) ColorTokens.neutralBackgroundMid else null
}
