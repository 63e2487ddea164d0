/*
 * Holds one fixed composable lambda that renders OverdraftHardDeclinedScreenContent with a fixed
 * title and a done action that does nothing.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.runtime.Composable

object ComposableSingletonsOverdraftHardDeclineScreen {
    val `lambda-1`: @Composable () -> Unit = {
        OverdraftHardDeclinedScreenContent(
            screenTitle = "You can't increase your arranged overdraft",
            bodyText = "",
            onDoneAction = {},
        )
    }
}
