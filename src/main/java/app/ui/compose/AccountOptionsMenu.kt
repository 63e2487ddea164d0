package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.theme.ColorTokens

/**
 * Dropdown menu with account-level actions
 *
 * @param options the list of options to display in the menu
 * @param accountIndex the index of the account
 * @param expanded true if the menu is expanded
 * @param dismissAction the action to dismiss the menu
 */
@Composable
fun AccountOptionsMenu(
    options: List<AccountOptionsItem>,
    accountIndex: Int,
    expanded: Boolean,
    dismissAction: () -> Unit
) {
    // Tapping outside or pressing back also calls dismissAction. The test tag includes
    // accountIndex so each account's menu can be found on its own in tests.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { dismissAction() },
        modifier = Modifier.testTag("option menu for account $accountIndex"),
        containerColor = ColorTokens.neutralBackground
    ) {
        // An empty options list shows an open menu with no items. A click runs the option's action
        // for this account first, then closes the menu.
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(option.actionText) },
                onClick = {
                    option.action(accountIndex)
                    dismissAction()
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(option.icon),
                        contentDescription = null,
                        tint = ColorTokens.instance.getTextInteraction()
                    )
                },
            )
        }
    }
}
