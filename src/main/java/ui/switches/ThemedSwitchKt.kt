/*
 * Draws a Material 3 Switch whose colours for every checked and enabled combination come from
 * ColorTokens, with a thumb icon that swaps drawable as the checked state changes. The caller owns
 * the checked value; the switch only reports taps through onCheckedChange.
 */
package ui.switches

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.ColorTokens

/**
 * With a null onCheckedChange the Material 3 Switch is not toggleable, yet it still uses the
 * enabled colours while enabled is true.
 */
@Composable
fun ThemedSwitch(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // When unchecked, the icon takes the same weak feedback colour as the track, so it reads as a
    // cut-out of the track on the thumb.
    val uncheckedTrackColour = ColorTokens.instance.feedbackFeedbackWeak
    val uncheckedBorderColour = ColorTokens.instance.neutralBackgroundInactiveStrong
    val uncheckedThumbColour = ColorTokens.instance.neutralBackgroundInactiveStrong
    val uncheckedIconColour = ColorTokens.instance.feedbackFeedbackWeak

    // When checked, track, border and icon share one feedback colour and the thumb uses the
    // neutral background, so the icon again matches the track.
    val checkedTrackColour = ColorTokens.instance.feedbackFeedback
    val checkedBorderColour = ColorTokens.instance.feedbackFeedback
    val checkedThumbColour = ColorTokens.instance.neutralBackground
    val checkedIconColour = ColorTokens.instance.feedbackFeedback

    val disabledUncheckedTrackColour = ColorTokens.instance.neutralBackground
    val disabledUncheckedBorderColour = ColorTokens.instance.neutralBorderWeak
    val disabledUncheckedThumbColour = ColorTokens.instance.neutralBackgroundInactiveStrong
    val disabledUncheckedIconColour = ColorTokens.instance.neutralBorderWeak

    // The disabled checked thumb and icon colours are passed inline below instead of through
    // locals.
    val disabledCheckedTrackColour = ColorTokens.instance.neutralBorderWeak
    val disabledCheckedBorderColour = ColorTokens.instance.neutralBorderWeak

    // All sixteen slots are set explicitly, so no default Switch colour from the theme shows
    // through in any state.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = checkedThumbColour,
        checkedTrackColor = checkedTrackColour,
        checkedBorderColor = checkedBorderColour,
        checkedIconColor = checkedIconColour,
        uncheckedThumbColor = uncheckedThumbColour,
        uncheckedTrackColor = uncheckedTrackColour,
        uncheckedBorderColor = uncheckedBorderColour,
        uncheckedIconColor = uncheckedIconColour,
        disabledCheckedThumbColor = ColorTokens.instance.neutralBackground,
        disabledCheckedTrackColor = disabledCheckedTrackColour,
        disabledCheckedBorderColor = disabledCheckedBorderColour,
        disabledCheckedIconColor = ColorTokens.instance.neutralBackgroundDisabled,
        disabledUncheckedThumbColor = disabledUncheckedThumbColour,
        disabledUncheckedTrackColor = disabledUncheckedTrackColour,
        disabledUncheckedBorderColor = disabledUncheckedBorderColour,
        disabledUncheckedIconColor = disabledUncheckedIconColour,
    )


    // The icon has no content description because Switch already exposes the checked state to
    // accessibility; the 4.dp padding keeps it inside the thumb edge.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier  = modifier,
        thumbContent = {
            Icon(
                painter = painterResource(if (checked) R.drawable.switch_checked else R.drawable.switch_unchecked),
                contentDescription = null,
                modifier = Modifier.padding(4.dp)
            )
        },
        enabled  = enabled,
        colors = colors
    )
}
