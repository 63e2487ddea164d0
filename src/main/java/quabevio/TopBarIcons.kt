package quabevio

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ColorTokens
import app.ui.compose.DecorIcon
import app.ui.compose.bodyText
import co.uk.Nationwide.Mobile.R

/**
 * The fixed icons and label of the account list's top bar: the settings button in the navigation
 * slot, the customise menu button and the menu's customise entry.
 */
internal object TopBarIcons {
    @Composable
    fun navIcon() = Icon(
        painter = painterResource(R.drawable.ic_cog),
        contentDescription = "Settings",
        tint = ColorTokens.textInteraction
    )

    @Composable
    fun menuIcon() = Icon(
        painter = painterResource(R.drawable.ic_dots),
        contentDescription = "Customise menu",
        tint = ColorTokens.textInteraction
    )

    @Composable
    fun customiseText() = bodyText("Customise")

    @Composable
    fun customiseLeadingIcon() = DecorIcon(R.drawable.ic_palette, true)

    @Composable
    fun customiseTrailingIcon() = DecorIcon(R.drawable.ic_chevron_right, true)
}
