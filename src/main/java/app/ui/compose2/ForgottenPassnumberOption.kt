/*
 * Draws one tappable option row with a leading icon, a title above a description, and an optional
 * trailing icon, styled from the app theme. It holds no state: callers supply all text, icons and
 * the click action.
 */
package app.ui.compose2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun ForgottenPassnumberOption(modifier: Modifier = Modifier, title: String, description: String, @DrawableRes iconRes: Int, iconContentDescription: String? = null, @DrawableRes trailingIconRes: Int? = null, trailingIconContentDescription: String? = null, clickAction: () -> Unit) {
    // Clickable comes after fillMaxWidth, so the whole row width is the touch target, and
    // Role.Button lets accessibility services announce it as a button.
    Row(
        modifier = modifier.fillMaxWidth().clickable(
            role = Role.Button,
            onClick = { clickAction() }
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The 18dp padding on every side puts the icon's top edge 18dp below the top of the row.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = iconContentDescription,
            modifier = Modifier.padding(18.dp),
            tint = ColorTokens.getTextStrong(),
        )
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Weight 1f gives the text column the width left over after the trailing icon, so a
            // long title wraps rather than crowding out the icon. The two paddings add up to 16dp
            // on the left and right and 12dp on the top and bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 0.dp, vertical = 12.dp)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(title, color = ColorTokens.getTextText(), style = AppTypography.getBodyLargeEmphasized())
                Text(description, color = ColorTokens.getTextWeak(), style = AppTypography.getBodyMedium())
            }
            if (trailingIconRes != null) {
                // Its 18dp top padding matches the leading icon's, so with top alignment both
                // icons line up. When trailingIconRes is null, the text column takes this space.
                Icon(
                    painter = painterResource(trailingIconRes),
                    contentDescription = trailingIconContentDescription,
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 18.dp)
                        .padding(horizontal = 16.dp),
                    tint = ColorTokens.getTextInteraction()
                )
            }
        }

    }
}
