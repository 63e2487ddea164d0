/*
 * Draws one full-width row with an emphasized title, an optional weaker subtitle beneath it, and
 * optional end-aligned text on the right. The content is vertically centered and padded 16 dp
 * sideways and 12 dp vertically.
 */
package balancetransfer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun BalanceTransferItemRow(
    title: String,
    subtitle: String? = null,
    endText: String? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f makes the title column take whatever width is left after the end text is
        // measured, so a long title wraps instead of pushing the end text out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = ColorTokens.textText,
                style = AppTypography.bodyLargeEmphasized
            )
            // A null subtitle skips the second Text altogether, so the column holds only the
            // title.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = ColorTokens.textWeak,
                    style = AppTypography.bodyMedium
                )
            }
        }
        // With no end text, the weighted column alone fills the row width.
        if (endText != null) {
            Text(
                text = endText,
                color = ColorTokens.textWeak,
                style = AppTypography.bodyMedium,
                textAlign = TextAlign.End
            )
        }
    }
}
