/*
 * Draws one full-width tappable row with a title, an optional value and an optional trailing
 * chevron. Taps anywhere on the row, not just on the chevron, go to clickListener, and the row is
 * announced as a button. When showChevron is false, the value text switches from the weak colour
 * to the interaction colour.
 */
package payments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.theme.ColorTokens

import co.uk.Nationwide.Mobile.R

@Composable
fun AmendStandingOrderItemRow(title: String, value: String?, showChevron: Boolean = true, clickListener: () -> Unit) {
    Row(

        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = { clickListener.invoke() })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the title take whatever width the value and chevron leave, so a long
        // title wraps instead of pushing them off the row.
        Text(
            text = title,
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f),
            color = ColorTokens.instance.getTextText(),
            style = AppTypography.getBodyLarge()
        )

        // A null value draws nothing here, which leaves only the title and, if enabled, the
        // chevron.
        if (value != null) {
            Text(
                text = value,
                color = if (showChevron) ColorTokens.instance.getTextWeak() else ColorTokens.instance.getTextInteraction(),
                style = AppTypography.getBodyMedium(),
                textAlign = TextAlign.End
            )
        }

        // The chevron is decorative, so its null contentDescription keeps it out of accessibility
        // output.
        if (showChevron) {
            Icon(
                painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp),
                tint = ColorTokens.instance.getTextInteraction()
            )
        }
    }
}
