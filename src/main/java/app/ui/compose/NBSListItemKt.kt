/*
 * Draws one full-width list row: a text column on the left, an optional trailing text button or
 * icon, and an optional divider underneath. The row places the text column first with weight 1f,
 * so it takes the width the trailing items leave free and pushes them to the end. The trailing
 * items are exclusive: when buttonLabel is set the icon is never drawn, even if iconRes is given.
 * Every optional part is simply skipped when its argument is null, and the divider is skipped when
 * hideDivider is true.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Deprecated("Should use out of the box composables instead")
@Composable
fun NBSListItem(
    modifier: Modifier = Modifier,
    title: String,
    titleStyle: TextStyle = AppTypography.bodyLarge,
    subtitle: String? = null,
    subtitleStyle: TextStyle = AppTypography.bodyMedium,
    buttonLabel: String? = null,
    onButtonClick: () -> Unit = {},
    @DrawableRes iconRes: Int? = null,
    iconDescription: String? = null,
    iconTint: Color = LocalContentColor.current,
    hideDivider: Boolean = false,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // Weight 1f sizes this column after the trailing button or icon is measured, so long
            // text wraps instead of pushing them off screen; the end padding keeps a 16dp gap
            // before them.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                        .padding(vertical = 16.dp)
                        .padding(end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = title, color = ColorTokens.textText, style = titleStyle)
                // With a null subtitle, only the title line is drawn and the row is shorter.
                subtitle?.let { subtitle ->
                    Text(text = subtitle, color = ColorTokens.textWeak, style = subtitleStyle)
                }
            }

            // The button shows only when a label is given; onButtonClick defaults to doing
            // nothing.
            buttonLabel?.let { buttonText ->
                TextButton(
                    onClick = onButtonClick,
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically),
                ) {
                    Text(text = buttonText, color = ColorTokens.textInteraction, style = AppTypography.bodyMedium)
                }
            }

            iconRes?.let { icon ->
                if (buttonLabel == null) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = iconDescription,
                        modifier =
                            Modifier
                                .align(Alignment.CenterVertically)
                                .padding(end = 16.dp),
                        tint = iconTint,
                    )
                }
            }
        }
        // The divider spans the full width below the row, so stacked items appear separated unless
        // hideDivider is passed.
        if (!hideDivider) {
            HorizontalDivider(Modifier.fillMaxWidth())
        }
    }
}
