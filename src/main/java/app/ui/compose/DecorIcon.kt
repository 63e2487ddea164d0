package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ColorTokens

/**
 * Decoration icon
 * @param iconRes the icon resource to display
 * @param highlighted a flag, which indicates a turned on state
 */
@Composable
fun DecorIcon(@DrawableRes iconRes: Int, highlighted: Boolean = false) {
    // Highlighted icons use the interaction colour, others the brand background colour. A null
    // contentDescription marks the icon as decorative for accessibility.
    val iconTint = if (highlighted)
        ColorTokens.instance.getTextInteraction() else ColorTokens.instance.getBrandBackground()
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = iconTint
    )
}
