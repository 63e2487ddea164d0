/*
 * Holds composable lambdas as object properties: one draws a reduction plan month as a DataField,
 * the other shows ReductionPlanScreenContent with sample strings and no-op callbacks.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.runtime.Composable

object ReductionPlanScreenSingletons {
    /**
     * The Triple is read in order as month, month-year and amount, so the third element becomes
     * the value and the second the caption.
     */
    val reductionPlanItemLambda: @Composable (Triple<String, String, String>) -> Unit =
        { (month, monthYear, amount) ->
            DataField(
                title = month,
                value = amount,
                caption = monthYear
            )
        }

    /**
     * The sample amounts agree: the £2,000 limit less the £90 reduction gives the £1,910 new
     * limit.
     */
    val reductionPlanPreviewLambda: @Composable () -> Unit = {
        ReductionPlanScreenContent(
            onContinue = {},
            onHelp = {},
            currentLimit = "£2,000",
            reducesBy = "£90",
            newLimit = "£1,910",
            planStartDate = "1 May 2025",
            planEndDate = "1 Apr 2026",
            newLimitDate = "1 Jan 2026"
        )
    }
}
