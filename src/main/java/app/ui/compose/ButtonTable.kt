/*
 * Draws a bordered, vertical menu of tappable rows. Each row shows a leading icon, a title with
 * optional body text and a trailing chevron. Tapping anywhere on a row calls that item's onClick.
 * Full-width dividers frame the whole list, and inset dividers separate the rows.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun ButtonTable(
    items: List<ButtonTableItem>,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {

    // Together with the bottom divider this frames the list; an empty list still shows these two
    // dividers stacked with nothing between.
    HorizontalDivider()

    items.forEachIndexed { index, item ->

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = {
                    item.onClick()
                })
                .padding(
                    vertical = 12.dp,
                    horizontal = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The null content description keeps screen readers from announcing the icon, so the
            // row is read by its texts alone.
            Icon(
                modifier = Modifier.padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                ),
                painter = painterResource(item.icon),
                contentDescription = null,
                tint = ColorTokens.textStrong
            )

            // Weight 1 gives the text column all width left after both icons, which pins the
            // chevron to the end edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = item.title,
                    color = ColorTokens.textText,
                    style = AppTypography.bodyMedium
                )

                // A null body emits no second Text, so the row holds just the title and is
                // shorter.
                item.body?.let {

                    Text(
                        text = it,
                        color = ColorTokens.textText,
                        style = AppTypography.bodyMedium
                    )
                }
            }

            Icon(
                modifier = Modifier.padding(
                    vertical = 0.dp,
                    horizontal = 16.dp
                ),
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = null,
                tint = ColorTokens.textInteraction
            )
        }

        // Inset dividers go only between rows, because the last row is closed by the bottom
        // full-width divider; three items give two inset dividers.
        if (index != items.lastIndex) {
            HorizontalDivider(
                modifier = Modifier.padding(start = 56.dp)
            )
        }
    }

    HorizontalDivider()
}
