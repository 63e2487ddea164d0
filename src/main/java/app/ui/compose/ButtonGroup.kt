/*
 * Lays out a horizontally centred column of caller-supplied button composables, 16dp apart, after
 * a 16dp spacer. A divider is drawn above them only while the scroll state reports more content to
 * scroll forward to.
 */
package app.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ButtonGroup(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    buttons: List<@Composable () -> Unit>
) {
    if (scrollState.canScrollForward) {
        HorizontalDivider()
    }
    Spacer(Modifier.height(16.dp))
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Buttons render in list order, and an empty list leaves just the spacer and any divider.
        buttons.forEach { item ->
            item()
        }
    }
}
