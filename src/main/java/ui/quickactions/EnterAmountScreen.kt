/*
 * Holds two composables: one feeds showEnterAmountContent fixed amount, balance, note and error
 * texts with no-op callbacks, and the other prints a single pound sign.
 */
package ui.quickactions

import androidx.compose.runtime.Composable
import app.ui.compose.bodyText
import uk.co.zaldarix.mobile.ui.accounts.quickactions.showEnterAmountContent

@Composable
fun EnterAmountScreen() {
    showEnterAmountContent(
        amount = "100.00",
        onAmountChanged = {},
        availableBalance = "Available balance: £1000.00",
        note = "Transfers above £500 may require additional verification.",
        error = "Do it properly!",
        onCancel = {},
        nextEnabled = true,
        onNext = {})
}

@Composable
fun CurrencyScreen() {
    bodyText("\u00A3")
}
