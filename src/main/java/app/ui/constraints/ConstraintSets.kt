/*
 * Defines two ConstraintLayout constraint sets for Compose, one for a contact list screen and one
 * for a dialog. Each set ties string ids to references, and a child composable only receives those
 * constraints when its layoutId matches the string exactly. In both sets, elements stack
 * vertically by linking each top to the previous element's bottom.
 */
package app.ui.constraints

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet

fun contactListConstraints(): ConstraintSet {
    return ConstraintSet {
        // Renaming any of these strings without changing the matching layoutId leaves that child
        // without these constraints.
        val rootConstraintLayout = createRefFor("cnw_root_constraint")
        val screenTitle = createRefFor("cnw_screen_title_id")
        val contactList = createRefFor("cnw_contact_template_list")

        constrain(ref = rootConstraintLayout) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        constrain(ref = screenTitle) {
            top.linkTo(parent.top)
            start.linkTo(parent.start, margin = 16.dp)
        }

        constrain(ref = contactList) {
            // The list is anchored to the title's bottom, not the parent, so it always starts 24dp
            // below wherever the title ends.
            top.linkTo(screenTitle.bottom, margin = 24.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

fun dialogConstraints(): ConstraintSet {
    return ConstraintSet {
        val currentDialogRoot = createRefFor("cnw_dialog_root_constraint_layout_id")
        val dialogTitle = createRefFor("cnw_dialog_title")
        val numberListContainer = createRefFor("cnw_dialog_number_list")
        val cancelButton = createRefFor("cnw_dialog_cancel_button")

        constrain(ref = currentDialogRoot) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        constrain(ref = dialogTitle) {
            top.linkTo(parent.top, margin = 24.dp)
            start.linkTo(parent.start, margin = 24.dp)
        }

        // The list spans the full dialog width with no side margins, unlike the title's 24dp
        // inset.
        constrain(ref = numberListContainer) {
            top.linkTo(dialogTitle.bottom, margin = 8.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // With its top tied to the list and its bottom tied to the parent, each with a 34dp
        // margin, the button sits between the two anchors and is kept 36dp from the end edge.
        constrain(ref = cancelButton) {
            top.linkTo(numberListContainer.bottom, margin = 34.dp)
            end.linkTo(parent.end, margin = 36.dp)
            bottom.linkTo(parent.bottom, margin = 34.dp)
        }
    }
}
