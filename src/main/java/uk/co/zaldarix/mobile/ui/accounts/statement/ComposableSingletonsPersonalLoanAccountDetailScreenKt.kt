/*
 * Provides one reusable composable lambda that renders a single personal loan detail section as a
 * DetailedRow built from its title and value.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.runtime.Composable
import items.PersonalLoanDetailItem

internal object ComposableSingletonsPersonalLoanAccountDetailScreenKt {
    val detailedRowLambda: @Composable (PersonalLoanDetailItem.Section) -> Unit = { section ->
        DetailedRowItemContent(section)
    }

    @Composable
    private fun DetailedRowItemContent(
        section: PersonalLoanDetailItem.Section
    ) {
        DetailedRow(section.title, section.value)
    }
}
