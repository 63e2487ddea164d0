/*
 * Draws a right-aligned "length / maxLength" counter in weak text color, for example "12 / 30",
 * and draws nothing when no positive limit is given.
 */
package design.textfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTypography
import app.theme.ColorTokens

// Shows a "length / maxLength" counter when a positive limit is set
@Composable
fun supportingText(
    maxLength: Int,
    length: Int
) {
    // With maxLength 0 or less nothing is emitted; length is not compared to the limit, so 35 and
    // 30 would display as "35 / 30".
    if (maxLength > 0) {
        Text(
            text = "$length / $maxLength",
            modifier = Modifier.fillMaxWidth(),
            color = ColorTokens.textWeak,
            textAlign = TextAlign.End,
            style = AppTypography.labelLargeEmphasized
        )
    }
}
