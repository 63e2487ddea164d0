/*
 * Wraps an icon button's content in a badged box that can show an accent-colored dot.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorTokens

/**
 * onClick and modifier go to the IconButton, and content fills the BadgedBox inside it.
 */
@Composable
fun IconButtonWithNotificationDot(modifier: Modifier = Modifier, showDot: Boolean = false, onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) = IconButton(onClick = onClick, modifier = modifier) {
    // When showDot is false, the badge lambda emits nothing, so no dot is drawn.
    BadgedBox(badge = { if (showDot) { Badge(containerColor = ColorTokens.getBrandAccent(), contentColor = ColorTokens.getTextReverse()) } }, content = content)  }
