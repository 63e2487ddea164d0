package rows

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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * A tappable option row: a leading icon (decorative, the text names the option) and its text.
 */
@Composable
fun IconOptionRowComponent(
    text: String,
    leadingIcon: Painter,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = leadingIcon,
            contentDescription = null,
            tint = ColorTokens.textText,
            modifier = Modifier.padding(end = 16.dp),
        )
        Text(text = text, style = AppTypography.bodyLarge, color = ColorTokens.textText)
    }
}

/**
 * A tappable option row: a title over its current value, and the action's label at the end.
 */
@Composable
fun OptionRowComponent(
    title: String,
    subtitle: String?,
    trailingText: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = AppTypography.bodyLargeEmphasized, color = ColorTokens.textText)
            subtitle?.let { Text(text = it, style = AppTypography.bodyMedium, color = ColorTokens.textWeak) }
        }
        Text(text = trailingText, style = AppTypography.bodyMedium, color = ColorTokens.textInteraction)
    }
}
