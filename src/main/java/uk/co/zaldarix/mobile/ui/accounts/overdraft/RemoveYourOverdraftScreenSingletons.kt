package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.runtime.Composable

object RemoveYourOverdraftScreenSingletons {
    /**
     * The 0.0 is positional, so it follows the content function's parameter order.
     */
    val removeOverdraftLambda: @Composable () -> Unit = {
        RemoveYourOverdraftScreenContent(
            onConfirmClick = {},
            onCancelClick = {},
            0.0
        )
    }
}
