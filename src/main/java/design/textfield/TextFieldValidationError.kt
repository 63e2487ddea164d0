/*
 * Draws a full-width error banner that holds one message. A strong negative-colour strip runs down
 * its left edge, and the message sits on a weaker negative background. Callers can supply their
 * own spoken description, which replaces the visible message for accessibility.
 */
package design.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun TextFieldValidationError(
    modifier: Modifier = Modifier,
    errorMessage: String,
    contentDescription: String? = null,
) {
    // Modifiers apply from outside in. The strong colour fills the whole rounded shape, then 8dp
    // of start padding insets the weak fill, which has only its right corners rounded. This leaves
    // an 8dp strong strip visible on the left. Moving the first padding before the first
    // background would remove the strip.
    Row(
        modifier = modifier
            .testTag(tag = "text_field_validation_error_test_tag")
            .fillMaxWidth()
            .background(
                color = ColorTokens.negativeNegative,
                shape = RoundedCornerShape(size = 8.dp),
            )
            .padding(start = 8.dp)
            .background(
                color = ColorTokens.negativeNegativeWeak,
                shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
            )
            .padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = errorMessage,
            modifier = Modifier.semantics {
                // When contentDescription is null, nothing is set here, so accessibility services
                // read errorMessage itself.
                contentDescription?.let { description ->
                    this.contentDescription = description
                }
            },
            color = ColorTokens.textText,
            style = AppTypography.getBodyLargeEmphasized(),
        )
    }
}
