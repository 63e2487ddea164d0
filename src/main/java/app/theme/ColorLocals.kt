/*
 * Exposes the palette as a static composition local, read as defaultColors() wherever nothing
 * provides one.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val localColors: ProvidableCompositionLocal<ColorPalette> = staticCompositionLocalOf { defaultColors() }

fun defaultColors(): ColorPalette = DefaultColors
