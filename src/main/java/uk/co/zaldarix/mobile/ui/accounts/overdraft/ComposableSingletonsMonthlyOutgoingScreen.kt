/*
 * Provides a cancel label for the monthly outgoings screen's Row-scoped button slot. It also has a
 * private composable that calls MonthlyOutgoingScreenContent with a title, fixed
 * MonthlyOutgoingValues amounts, three empty callbacks and an empty final text argument.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.formvalues.MonthlyOutgoingValues
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Matches cancelButtonContent in text, style and colour, but is kept as its own value.
 */
@Suppress("unused")
internal val monthlyOutgoingCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.cancel),
        style = AppTypography.titleSmall,
        color = ColorTokens.textInteraction
    )
}

// Screen with sample values and no-op callbacks.
@Suppress("unused", "MagicNumber")
private val screenContent: @Composable () -> Unit = {
    MonthlyOutgoingScreenContent(
        "Your monthly outgoings",
        MonthlyOutgoingValues(
            mortgageOrRent = 1200.0,
            serviceCharges = 200.0,
            childcareCost = 300.0,
            maintenanceCost = 150.0,
            studentLoan = 100.0
        ),
        {},
        {},
        {},
        ""
    )
}
