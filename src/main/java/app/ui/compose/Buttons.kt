/*
 * Defines three Material 3 button composables that share one content padding, one label style and
 * one click path. Each reads the analytics tracker from the composition and wraps the caller's
 * onClick in a local function, which is handed to the Material button as its click handler.
 * PrimaryButton fills its background with a brand or negative color. SecondaryButton draws a 2 dp
 * outline in its content color, and TertiaryButton shows only its label. The first two can also
 * place optional drawable icons on either side of the label.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AnalyticsSource
import app.util2.LocalAnalyticsTracker

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    destructive: Boolean = false,
    trackAnalytics: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null
) {
    // The tracker is read here, during composition, because CompositionLocal.current is composable
    // and can't be called from inside the plain click function below.
    val analytics = LocalAnalyticsTracker.current
    // With destructive set, the brand fill is swapped for the negative color, and the text stays
    // textReverse either way.
    val containerColor =
        if (destructive) ColorTokens.negativeNegative else ColorTokens.brandBackground
    val contentColor = ColorTokens.textReverse

    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = containerColor.copy(alpha = 0.5f),
        disabledContentColor = ColorTokens.textReverse
    )

    val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)

    // Reports the tap to analytics (when enabled) before running the caller's action
    fun onButtonClick() {
        if (trackAnalytics) {
            // The label text is the only identifier sent, so buttons with the same wording report
            // identical events, and rewording a button changes what is logged.
            analytics.trackClick(AnalyticsSource.BUTTON, text)
            analytics.trackSelection(AnalyticsSource.BUTTON, text)
        }
        // The caller's action runs whether or not tracking is on, and always after both events
        // have been sent.
        onClick()
    }

    Button(
        onClick = ::onButtonClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding
    ) {
        if (leadingIcon != null) {
            // A null contentDescription leaves the label as the only thing announced to
            // accessibility services. The 4 dp end padding keeps the icon off the text.
            Icon(
                painter = painterResource(leadingIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp)
            )
        }

        Text(
            text = text,
            style = AppTypography.titleSmallEmphasized,
            textAlign = TextAlign.Center
        )

        if (trailingIcon != null) {
            // Mirrors the leading icon, with the 4 dp gap on the start side instead.
            Icon(
                painter = painterResource(trailingIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}

@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    destructive: Boolean = false,
    trackAnalytics: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null
) {
    val analytics = LocalAnalyticsTracker.current
    val contentColor = if (destructive) ColorTokens.negativeNegative else ColorTokens.textStrong
    // Halving alpha gives the disabled state; for example, a destructive button dims its negative
    // color rather than switching to another token.
    val disabledContentColor = contentColor.copy(alpha = 0.5f)

    // The border isn't derived from the colors object, so its alpha is switched on enabled here to
    // keep the outline dimmed together with the text.
    val stroke = BorderStroke(
        width = 2.dp,
        color = if (enabled) contentColor else contentColor.copy(alpha = 0.5f)
    )
    // Only the content colors are overridden, so the container keeps the outlined defaults and the
    // button fill stays transparent.
    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )

    val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)

    // Reports the tap to analytics (when enabled) before running the caller's action
    fun onButtonClick() {
        if (trackAnalytics) {
            analytics.trackClick(AnalyticsSource.BUTTON, text)
            analytics.trackSelection(AnalyticsSource.BUTTON, text)
        }
        onClick()
    }


    OutlinedButton(
        onClick = ::onButtonClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        border = stroke,
        contentPadding = contentPadding
    ) {
        if (leadingIcon != null) {
            Icon(
                painter = painterResource(leadingIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp)
            )
        }

        Text(
            text = text,
            style = AppTypography.titleSmallEmphasized,
            textAlign = TextAlign.Center
        )

        if (trailingIcon != null) {
            Icon(
                painter = painterResource(trailingIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}

@Composable
fun TertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trackAnalytics: Boolean = true,
) {
    val analytics = LocalAnalyticsTracker.current

    // The label uses textStrong and drops to half alpha when disabled, matching the secondary
    // button's non-destructive text color.
    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = ColorTokens.textStrong,
        disabledContentColor = ColorTokens.textStrong.copy(alpha = 0.5f)
    )

    val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)

    // Reports the tap to analytics (when enabled) before running the caller's action
    fun onButtonClick() {
        if (trackAnalytics) {
            analytics.trackClick(AnalyticsSource.BUTTON, text)
            analytics.trackSelection(AnalyticsSource.BUTTON, text)
        }
        onClick()
    }

    // TextButton has no border or fill, so only the label color signals the enabled state.
    TextButton(
        onClick = ::onButtonClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // This button takes no icon or destructive parameters, so its content is always this
        // single label.
        Text(
            text = text,
            style = AppTypography.titleSmallEmphasized,
            textAlign = TextAlign.Center
        )
    }
}
