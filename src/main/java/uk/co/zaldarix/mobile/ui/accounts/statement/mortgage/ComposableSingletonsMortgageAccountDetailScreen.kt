/*
 * Holds a preview lambda that renders the detail content with fixed sample account data and a
 * more-info handler that does nothing.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountDetailViewModel.AccountDetails

internal object ComposableSingletonsMortgageAccountDetailScreen {
    val detailScreenPreview: @Composable () -> Unit = {
        MortgageAccountDetailScreenContent(AccountDetails("12345678", "Mortgage", "-£1,000.00",
            "01 Jan 2026")) {}
    }
}
