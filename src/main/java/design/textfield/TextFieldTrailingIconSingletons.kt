/*
 * Supplies reusable composable lambdas: one draws the trailing icon with a localized description,
 * and the other stacks four TrailingIcon variants in a top-aligned column, each with no-op click
 * handlers.
 */
package design.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R

internal object TextFieldTrailingIconSingletons {
    
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.trailing_icon),
            contentDescription = stringResource(R.string.trailingIconDescription)
        )
    }
    
    val trailingMenuLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // First variant has clearTextIcon on and editing and selection off, leaving visibility
            // and menu state at TrailingIcon's defaults.
            TrailingIcon(
                clearTextIcon = true,
                canEdit = false,
                isSelectable = false,
                onEditClick = { },
                onClearClick = { }
            )
            // Second variant flips those flags, with no clear icon and editing and selection on.
            TrailingIcon(
                clearTextIcon = false,
                canEdit = true,
                isSelectable = true,
                onEditClick = { },
                onClearClick = { }
            )
            // Same as the second, but with isVisible and isMenuExpanded set explicitly so the menu
            // is expanded.
            TrailingIcon(
                clearTextIcon = false,
                canEdit = true,
                isSelectable = true,
                onEditClick = { },
                isVisible = true,
                isMenuExpanded = true,
                onClearClick = { }
            )
            // Fourth variant enables all three flags and passes isMenuExpanded false, in contrast
            // to the expanded case above.
            TrailingIcon(
                clearTextIcon = true,
                canEdit = true,
                isSelectable = true,
                onEditClick = { },
                isVisible = true,
                isMenuExpanded = false,
                onClearClick = { }
            )
        }
    }
}
