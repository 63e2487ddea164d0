/*
 * Lays out a payee entry as a weighted column followed by a trailing chevron. The column holds an
 * optional badge, the name with an optional detail, an optional subtitle and an optional sort code
 * and account number. Each optional part is skipped when null, so the column can shrink to just
 * the name. The row adds no click handling itself, so any tap behaviour comes from the caller's
 * modifier, which is applied before fillMaxWidth.
 */
package payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Badge
import app.ui.compose2.SortCodeAccountNumber

import co.uk.Nationwide.Mobile.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PayeeRow(
    name: String,
    sortCodeAccountNumber: String?,
    subtitle: String?,
    detail: String?,
    badge: String?,
    modifier: Modifier = Modifier,
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width the chevron does not use.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (badge != null) {
                Badge(
                    text = badge,
                    modifier = Modifier.padding(bottom = 4.dp),
                    textColor = ColorTokens.instance.getTextText(),
                    backgroundColor = ColorTokens.instance.getTextReverseWeak()
                )
            }
            // FlowRow lets the detail wrap onto a line below the name when the two do not fit side
            // by side.
            FlowRow {
                Text(
                    modifier = Modifier,
                    text = name,
                    color = ColorTokens.instance.getTextText(),
                    style = AppTypography.getBodyLargeEmphasized()
                )
                if (detail != null) {
                    // An empty detail returns early from the FlowRow content, so no dangling " - "
                    // separator is drawn; the name has already been emitted above.
                    if (detail.isEmpty())
                        return@FlowRow
                    Text(
                        modifier = Modifier,
                        text = " - $detail",
                        color = ColorTokens.instance.getTextText(),
                        style = AppTypography.getBodyMedium()
                    )
                }
            }
            // Unlike detail, subtitle is checked for both null and empty before the assertion
            // below, so the !! cannot throw.
            if (subtitle.isNullOrEmpty().not()) {
                Text(
                    modifier = Modifier,
                    text = subtitle!!,
                    color = ColorTokens.instance.getTextText(),
                    style = AppTypography.getBodyMedium()
                )
            }
            // Only null hides this block; an empty string is still passed to
            // SortCodeAccountNumber.
            if (sortCodeAccountNumber != null) {
                SortCodeAccountNumber(sortCodeAccountNumber)
            }
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = ColorTokens.instance.getTextInteraction()
        )
    }

}
