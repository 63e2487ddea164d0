package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R

/**
 * The icons a top bar's navigation slot shows: back for a screen inside a journey, close for one
 * that leaves it. The description is the action's only label for screen readers.
 */
object NavigationIcons {
    val back: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "Back",
            tint = ColorTokens.textInteraction
        )
    }

    val close: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "Close",
            tint = ColorTokens.textInteraction
        )
    }
}

/**
 * The information and warning pictures at the top of an information screen. They carry no
 * description; the screen's title says what they show.
 */
@Composable
fun InformationIllustration() {
    Image(
        painter = painterResource(R.drawable.ic_information_info),
        contentDescription = null,
        modifier = Modifier.size(60.dp)
    )
}

@Composable
fun WarningIllustration() {
    Image(
        painter = painterResource(R.drawable.ic_information_warning),
        contentDescription = null,
        modifier = Modifier.size(60.dp)
    )
}

/**
 * The pound sign in front of an amount field.
 */
@Composable
fun IconGBP() {
    Icon(
        painter = painterResource(R.drawable.ic_currency_pound),
        contentDescription = null,
        tint = ColorTokens.textText
    )
}
