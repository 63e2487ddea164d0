package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Holds the composable lambdas shared by the balance transfer info screen.
 */
internal object ComposableSingletonsBalanceTransferInfoScreenKt {

    /**
     * Lambda for the balance transfer information wrapped in the app theme.
     */
    val infoPreviewLambda: @Composable () -> Unit = {
        BalanceTransferInfoPreview()
    }

    /**
     * Lambda for the balance transfer information with a sample amount.
     */
    val amountPreviewLambda: @Composable () -> Unit = {
        AmountPreview()
    }
}

/**
 * Shows the amount content inside the app theme.
 */
@Composable
private fun BalanceTransferInfoPreview() {
    // The shared lambda is read only when this runs, not while the object is built, so declaration
    // order inside the object does not matter.
    AppTheme(
        content = ComposableSingletonsBalanceTransferInfoScreenKt.amountPreviewLambda
    )
}

/**
 * Shows the balance transfer information with a sample amount and no-op actions.
 */
@Composable
private fun AmountPreview() {
    // Empty handlers keep the preview static, so tapping view or dismiss changes nothing.
    BalanceTransferInfoScreenContent(
        maxTransferAmount = "£1000",
        onBack = {},
        openBalanceTransferScreen = {}
    )
}
