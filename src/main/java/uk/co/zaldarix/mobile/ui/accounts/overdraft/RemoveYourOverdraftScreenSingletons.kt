/*
 * Holds a composable lambda that shows RemoveYourOverdraftScreenContent with no-op callbacks and a
 * zero agreed overdraft amount.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.runtime.Composable

object RemoveYourOverdraftScreenSingletons {
    val removeOverdraftLambda: @Composable () -> Unit = {
        RemoveYourOverdraftScreenContent(
            onContinueButtonClick = {},
            onCancelAction = {},
            agreedOverdraftAmount = 0.0
        )
    }
}
