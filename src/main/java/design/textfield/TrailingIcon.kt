package design.textfield

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import co.uk.Nationwide.Mobile.R

/**
 * The trailing icons of an editable or selectable field: the clear button while clearTextIcon is
 * set, the edit button for a field that canEdit, and for a selectable field that isVisible the
 * drop-down chevron, pointing up while the menu is expanded.
 */
@Composable
fun TrailingIcon(
    clearTextIcon: Boolean,
    canEdit: Boolean,
    isSelectable: Boolean,
    onEditClick: () -> Unit,
    onClearClick: () -> Unit,
    isVisible: Boolean = false,
    isMenuExpanded: Boolean = false,
) {
    Row {
        if (clearTextIcon) {
            IconButton(onClick = onClearClick) {
                Icon(painter = painterResource(R.drawable.h), contentDescription = "Clear text", tint = Color.Unspecified)
            }
        }
        if (canEdit) {
            IconButton(onClick = onEditClick) {
                Icon(painter = painterResource(R.drawable.ic_edit), contentDescription = "Edit")
            }
        }
        if (isSelectable && isVisible) {
            Icon(
                painter = painterResource(if (isMenuExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down),
                contentDescription = if (isMenuExpanded) "Collapse menu" else "Expand menu",
            )
        }
    }
}
