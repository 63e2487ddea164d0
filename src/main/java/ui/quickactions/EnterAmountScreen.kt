package ui.quickactions

import androidx.compose.runtime.Composable
import app.ui.compose.bodyText

@Composable
fun EnterAmountScreen() {
    // The change handler is empty, so the amount always stays "100.00".
    showEnterAmountContent(
        transferAmount = "100.00",
        onTransferAmountChanged = {},
        transLabel = "Available balance: £1000.00",
        transInfoLabel = "Transfers above £500 may require additional verification.",
        transInfo = "Do it properly!",
        onClickInfo = {},
        reviewEnabled = true,
        onClickReview = {})
}

@Composable
fun CurrencyScreen() {
    // Renders the pound sign.
    bodyText("\u00A3")
}
