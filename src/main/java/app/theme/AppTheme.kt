package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's Compose theme: the light palette, or [PaletteColors] in night mode (which the app
 * theme setting switches), provided to [ColorTokens] through [localColors].
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = if (isSystemInDarkTheme()) PaletteColors else defaultColors()
    CompositionLocalProvider(localColors provides colors) {
        MaterialTheme(content = content)
    }
}

/** Theme values read outside the token objects: the screen background and the standard spacing. */
object AppTheme {
    @Composable
    fun backgroundColor(): Color = ColorTokens.neutralBackground

    fun dimensions(): Dimensions = Dimensions

    object Dimensions {
        fun padding(): Spacing = Spacing(horizontal = 16.dp, vertical = 16.dp)
        fun spacing(): Spacing = Spacing(horizontal = 8.dp, vertical = 16.dp)
    }

    class Spacing(private val horizontal: Dp, private val vertical: Dp) {
        fun horizontal(): Dp = horizontal
        fun vertical(): Dp = vertical
    }
}
