/*
 * Lays out up to three quick-action buttons. Normally it uses a row of equal-width buttons with
 * vertical content, and with increased display scaling it switches to a column of buttons with
 * horizontal content.
 */
package app.quickactions2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.hasIncreasedDisplayScaling as increasedDisplayScaling

@Composable
fun AccountDetailQuickActions(
    actions: List<QuickActionItem>, modifier: Modifier = Modifier
) {
    // Passing more than three actions throws IllegalArgumentException during composition.
    require(actions.size <= 3) { "Only up to 3 quick actions are allowed." }

    val hasIncreasedDisplayScaling = increasedDisplayScaling

    // A single action stays in the row even with scaling; two or three actions with scaling stack,
    // 12dp apart.
    if (hasIncreasedDisplayScaling && actions.size > 1) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            actions.forEach { action ->
                QuickActionButton(action = action, vertical = false)
            }
        }
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives each button an equal share of the row width after the 16dp gaps.
            actions.forEach { action ->
                QuickActionButton(
                    action = action,
                    modifier = Modifier.weight(1f),
                    vertical = true
                )
            }
        }
    }
}
