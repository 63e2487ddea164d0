package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen

/**
 * Holds the composable lambdas shared by the balance transfer screen.
 */
internal object ComposableSingletonsBalanceTransferScreenKt {

    /**
     * Lambda for the request balance transfer screen.
     */
    val requestButtonLambda: @Composable () -> Unit = {
        RequestButtonContent()
    }

    /**
     * Lambda for cancel button content.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        CancelButtonContent()
    }

    /**
     * Lambda for screen content.
     */
    val screenContentLambda: @Composable ColumnScope.() -> Unit = {
        ScreenContent()
    }

    /**
     * Lambda for amount text content.
     */
    val amountTextLambda: @Composable () -> Unit = {
        AmountTextContent()
    }
}

/**
 * Request balance transfer screen holding the sample screen content.
 */
@Composable
private fun RequestButtonContent() {
    // The back button is turned off, and the body comes from the shared ColumnScope lambda.
    Screen(
        title = "Request balance transfer",
        showBackButton = false,
        screenContent = ComposableSingletonsBalanceTransferScreenKt.screenContentLambda
    )
}

/**
 * Content for the cancel button.
 */
@Composable
private fun RowScope.CancelButtonContent() {
    // The RowScope receiver only lets this sit in a button's row slot. It uses nothing from the
    // row itself.
    Text(
        text = "Cancel",
        style = AppTypography.getTitleSmall(),
        color = ColorTokens.getTextInteraction()
    )
}

/**
 * Balance transfer content with sample data and no-op actions.
 */
@Composable
private fun ColumnScope.ScreenContent() {
    // 2.4% of the £5.00 sample amount is £0.12, which is below the stated £5.00 minimum fee. All
    // callbacks are empty, so typing or tapping changes nothing.
    BalanceTransferScreenContent(
        uiState = BalanceTransferViewModel.UiState(
            interestRateSubtitle = "19.9% APR",
            transferFeeSubtitle = "2.4% of the amount you transfer (minimum £5.00)",
            creditCardNumber = "1234567890123456",
            transferAmount = "5.00",
        ),
        onTransferAmountChange = {},
        onCreditCardNumberChange = {},
        onContinue = {},
        onFormatTransferAmount = {},
    )
}

/**
 * Pound sign text.
 */
@Composable
private fun AmountTextContent() {
    // The text is looked up from resources during composition, so it follows the device locale.
    Text(
        text = stringResource(R.string.payments_pound)
    )
}
