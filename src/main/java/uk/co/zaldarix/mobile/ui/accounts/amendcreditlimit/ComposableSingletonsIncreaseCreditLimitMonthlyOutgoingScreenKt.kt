/*
 * Provides a sample render of MonthlyOutgoingsScreenContent with filled-in outgoings and no-op
 * callbacks, plus a Cancel label in the shared style.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTypography
import app.theme.ColorTokens
import app.formvalues.MonthlyOutgoingValues

/**
 * Composable lambdas for the monthly outgoings screen and its preview.
 */
object ComposableSingletonsIncreaseCreditLimitMonthlyOutgoingScreenKt {

    /**
     * The five named amounts are Doubles that total 1950.0. The callbacks are passed by name, so
     * their order here need not match the parameter order.
     */
    val monthlyOutgoingPreview: @Composable () -> Unit = {
        MonthlyOutgoingsScreenContent(
            monthlyOutgoingValues =
                MonthlyOutgoingValues(
                    mortgageOrRent = 1200.0,
                    serviceCharges = 200.0,
                    childcareCost = 300.0,
                    maintenanceCost = 150.0,
                    studentLoan = 100.0
                ),
            onUpdate = {},
            onCancel = {},
            onContinue = {}
        )
    }

    /**
     * As on the sibling screens, this label needs a RowScope receiver and uses titleSmall with the
     * interaction colour token.
     */
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            style = AppTypography.titleSmall,
            color = ColorTokens.textInteraction
        )
    }
}
