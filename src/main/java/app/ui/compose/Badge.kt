/*
 * Draws a short text label on a rounded background, with text color, text style and background
 * color defaulting to theme values, so callers usually pass only the text and, optionally, a
 * modifier.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Text badge on a rounded background
 */
@Composable
fun Badge(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = ColorTokens.instance.getTextReverse(),
    textStyle: TextStyle = AppTypography.labelLarge,
    backgroundColor: Color = ColorTokens.instance.getBrandBackground()
) {
    // The background is applied before the padding, so the rounded shape reaches 8dp past the text
    // on each side. The caller's modifier comes first and therefore wraps outside the colored
    // area.
    Text(
        text = text,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp),
        color = textColor,
        style = textStyle
    )
}
