/*
 * Renders a vertical list of radio options framed by full-width dividers. Each whole row is
 * tappable and reports its index through onSelect, while the row matching selectedIndex shows as
 * selected. Disabled items cannot be tapped and draw their radio and text in disabled colors. The
 * caller owns the selection state, because the table only reflects selectedIndex and never changes
 * it.
 */
package app.res

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun RadioButtonTable(
    items: List<RadioButtonItem>,
    selectedIndex: Int,
    onSelect: ((Int) -> Unit)? = null
) {
    HorizontalDivider()

    // selectableGroup marks the column as one radio group for accessibility services.
    Column(
        modifier = Modifier.selectableGroup(), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
    ) {
        items.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = index == selectedIndex, enabled = item.enabled, role = Role.RadioButton
                    ) {
                        // If onSelect is null, taps do nothing, and the selection changes only
                        // when the caller passes a new selectedIndex. An out-of-range index
                        // selects no row.
                        onSelect?.invoke(index)
                    }
                    .padding(vertical = 12.dp),
                verticalAlignment= Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
                RadioButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    selected = (index == selectedIndex),
                    onClick = null,
                    enabled = item.enabled,
                    colors = RadioButtonColors(
                        selectedColor = ColorTokens.instance.getFeedbackFeedback(),
                        unselectedColor = ColorTokens.instance.getFeedbackFeedback(),
                        disabledSelectedColor = ColorTokens.instance.getNeutralBorder().copy(alpha = 0.38f),
                        disabledUnselectedColor = ColorTokens.instance.getNeutralBorder().copy(alpha = 0.38f)
                    )
                )
                Column(
                    modifier = Modifier.padding(end = 16.dp), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        item.title, style = AppTypography.bodyMedium, color = if (item.enabled) ColorTokens.instance.getTextText()
                        else ColorTokens.instance.getTextDisabled()
                    )

                    // The subtitle is optional, so when it is null the row shows only the title.
                    item.subtitle?.let {
                        Text(
                            it, style = AppTypography.bodyMedium, color = if (item.enabled) ColorTokens.instance.getTextText()
                            else ColorTokens.instance.getTextDisabled()
                        )
                    }
                }
            }

            // Inner dividers go only between rows and are indented 56dp. For example, three items
            // get two inner dividers, plus the full-width ones drawn before and after the column.
            if (index != items.lastIndex) HorizontalDivider(modifier = Modifier.padding(start = 56.dp))
        }
    }

    HorizontalDivider()
}
