/*
 * Draws one row of a single-choice list as a Compose composable: a radio button, a primary label,
 * optional secondary text and an optional top divider, all placed in a ConstraintLayout. The whole
 * row handles the tap and carries the radio semantics. The radio button itself only shows the
 * state.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The `selected` and `enabled` values go to both the row's selectable modifier and the
 * RadioButton, so the look of the row always matches how it reacts to taps.
 */
@Composable
fun RadioButtonListItem(
    modifier: Modifier = Modifier,
    selectedColor: Color,
    textColor: Color,
    textStyle: TextStyle,
    hideDivider: Boolean = false,
    rowText: String,
    secondaryText: String? = null,
    onClick: () -> Unit,
    selected: Boolean,
    unselectedColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    enabled: Boolean = true,
) {
    // The full-width row is the click and accessibility target, with Role.RadioButton. A tap
    // anywhere on the row calls `onClick`, and the caller must flip `selected` for the change to
    // show.
    val selectableModifier = modifier
        .testTag("radio buttons test tag")
        .fillMaxWidth()
        .selectable(
            selected = selected,
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClick
        )
    ConstraintLayout(modifier = selectableModifier) {
        val (radioButton, label, divider) = createRefs()
        // With a null onClick and hidden semantics, the radio does not take taps itself, and
        // screen readers do not announce it a second time apart from the row.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    hideFromAccessibility()
                }
                .constrainAs(radioButton) {
                    centerVerticallyTo(parent)
                    // The 8dp top and bottom margins set the row's minimum height around the
                    // radio.
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                    // This link and the label's start link tie the radio and the label to each
                    // other.
                    end.linkTo(label.start)
                },
            enabled = enabled,
            colors =
                RadioButtonDefaults.colors(
                    selectedColor = selectedColor,
                    unselectedColor = unselectedColor
                )
        )
        Column(modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 12.dp)
            .constrainAs(label) {
                centerVerticallyTo(parent)
                start.linkTo(radioButton.end, margin = 24.dp)
                end.linkTo(parent.end, margin = 16.dp)
                // fillToConstraints sets the label width to the space between the radio's end plus
                // 24dp and the parent's end minus 16dp, so long text wraps.
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                Text(text = rowText, color = textColor, style = textStyle)
                if (secondaryText != null) {
                    // The secondary line uses fixed theme tokens and ignores the caller's color
                    // and style.
                    Text(
                        text = secondaryText,
                        color = ColorTokens.instance.textWeak,
                        style = AppTypography.bodyMedium
                    )
                }
            })
        when {
            !hideDivider -> {
                HorizontalDivider(
                    modifier = Modifier.constrainAs(divider) {
                        // The divider is drawn at the row's top and starts at the label's start.
                        start.linkTo(label.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                )
            }
        }
    }
}
