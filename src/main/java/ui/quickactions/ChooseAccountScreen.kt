/*
 * Shows the account-picker content with a fixed two-entry list, a "Choose account" title and a
 * "From" header, and card clicks do nothing.
 */
package ui.quickactions

import accountitems.PaymentCardItemModel
import androidx.compose.runtime.Composable
import compose.AccountBalance
import ui.quickactions.ChooseAccountScreenContent

@Composable
fun ChooseAccountScreen() {
    // The entries differ in id, name and their last two arguments, null and true against "badge"
    // and false, so both shapes of those values appear.
    val list = listOf(
        PaymentCardItemModel(0,
            "account 0",
            AccountBalance("12345 12345"),
            AccountBalance("£012345"),
            null,
            true),
        PaymentCardItemModel(1,
            "account 1",
            AccountBalance("12345 12345"),
            AccountBalance("£012345"),
            "badge",
            false)
    )
    ChooseAccountScreenContent(
        screenTitle = "Choose account",
        sectionHeaderText = "From",
        accountList = list,
        onAccountCardClick = {})
}
