/*
 * Reuses ChooseAccountScreenContent as a payee picker, with the same fixed two-entry list but a
 * "Choose payee" title and a "To" header.
 */
package ui.quickactions

import accountitems.PaymentCardItemModel
import androidx.compose.runtime.Composable
import compose.AccountBalance
import ui.quickactions.ChooseAccountScreenContent

@Composable
fun ChoosePayeeScreen() {
    // This list is a separate copy of the one in ChooseAccountScreen, so editing one does not
    // change the other.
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
        screenTitle = "Choose payee",
        sectionHeaderText = "To",
        accountList = list,
        onAccountCardClick = {})
}
