/*
 * Holds two composable lambdas: an empty column body, and a preview that renders the info screen
 * content with its defaults.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMortgageAccountInfoScreen {
    val emptyScreenContent: @Composable ColumnScope.() -> Unit = {}

    val infoScreenPreview: @Composable () -> Unit = {
        MortgageAccountInfoScreenContent()
    }
}
