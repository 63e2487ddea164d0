/*
 * Shows a fixed list of five account types as single-choice rows between two dividers. The choice
 * is kept in local remembered state so the highlight moves at once, and every tap also reports the
 * chosen type to the caller through onSelectAction. accountTypes sets which rows appear and in
 * what order.
 */
package app.ui.compose2

import accounts.AccountType
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.RadioButtonListItem

@Composable
fun AccountTypeRadioButtonList(
    modifier: Modifier = Modifier,
    onSelectAction: (AccountType) -> Unit,
    selectedAccount: AccountType = AccountType.NO_ACCOUNT_SELECTED,
) {
    // This destructured state hides the selectedAccount parameter. Because remember has no key,
    // the argument is read only on the first composition, and a later different argument does not
    // move the highlight.
    val (selectedAccount, setSelectedAccount) = remember {
        // The default NO_ACCOUNT_SELECTED is not in accountTypes, so at first no row matches and
        // none is shown as selected.
        mutableStateOf(selectedAccount)
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
    ) {
        // Top divider
        HorizontalDivider(
        )

        // The index only decides the divider. For example, index 0 (CURRENT_ACCOUNT) passes
        // hideDivider = false and indexes 1 to 4 pass true, so only the first item draws its own
        // divider.
        accountTypes().forEachIndexed { index, accountType ->
            // Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = selectedAccount == accountType,
                        onClick = {
                            setSelectedAccount(accountType)
                            onSelectAction(accountType)
                        }
                    ),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.Top
            ) {
                // Both the row's selectable and this item's onClick update the local state and
                // then call onSelectAction, so either tap target gives the same result.
                RadioButtonListItem(
                    rowText = accountType.label,
                    selected = selectedAccount == accountType,
                    onClick = {
                        setSelectedAccount(accountType)
                        onSelectAction(accountType)
                    },
                    hideDivider = index != 0,
                    textStyle = AppTypography.bodyLarge,
                    textColor = ColorTokens.textText,
                    selectedColor = ColorTokens.feedbackFeedback,
                )
            }
        }

        // Bottom divider
        HorizontalDivider(
        )

    }
}

/**
 * The list order is the on-screen order. Adding or removing an entry here changes which rows exist
 * and which one sits at index 0.
 */
fun accountTypes(): List<AccountType> {
    val types = listOf(
        AccountType.CURRENT_ACCOUNT,
        AccountType.SAVING_ACCOUNT,
        AccountType.MORTGAGE_ACCOUNT,
        AccountType.PERSONAL_LOAN,
        AccountType.CREDIT_CARD)
    return types
}
