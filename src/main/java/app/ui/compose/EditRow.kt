/*
 * Draws a full-width row with a title, an optional value or placeholder beneath it and, when
 * editable, a trailing Add or Edit label. When editable, the whole row becomes one accessible
 * button that calls onEditClick.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun EditRow(
  modifier: Modifier = Modifier,
  title: String,
  value: String? = null,
  contentDescription: String? = value,
  placeholder: String? = null,
  onEditClick: () -> Unit,
  editable: Boolean = true,
  verticalPadding: Dp = 12.dp,
  emphasized: Boolean = false
) {
  // Padding comes before clickable, so the touch and ripple area sits inside the 16dp horizontal
  // and verticalPadding insets.
  val rowModifier = modifier
    .fillMaxWidth()
    .padding(
      horizontal = 16.dp,
      vertical = verticalPadding
    )
    .then(
      if (editable) {
        // Merging descendants lets screen readers announce the title, value and label as a single
        // button.
        Modifier
          .clickable(
            role = Role.Button,
            onClick = { onEditClick() }
          )
          .semantics(mergeDescendants = true) {}
      } else Modifier
    )

  Row(
    modifier = rowModifier,
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The column takes all leftover width, which keeps the Add/Edit label pinned to the end.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = title,
        color = ColorTokens.getTextText(),
        style = if (emphasized) AppTypography.bodyLargeEmphasized else AppTypography.bodyLarge
      )
                // A non-null value wins over placeholder; if both are null, no second line is
                // drawn.
                val displayText = value ?: placeholder

                if (displayText != null) {
        Text(
                    text = displayText,
                    color = ColorTokens.getTextWeak(),
          style = AppTypography.bodyMedium,
          modifier = Modifier.semantics(mergeDescendants = false) {
            // contentDescription defaults to value, so with value null and placeholder "None" it
            // falls back to "None".
            this.contentDescription = contentDescription ?: displayText
          },
        )
      }
    }
    if (editable) {
      // The label depends only on value, so a row showing just a placeholder reads "Add".
      Text(
        text = if (value == null) "Add" else "Edit",
        color = ColorTokens.getTextInteraction(),
        style = AppTypography.bodyMedium,
        modifier = Modifier.padding(start = 8.dp),
        textAlign = TextAlign.End
      )
    }
  }
}
