package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.runtime.Composable

object ReductionPlanScreenSingletons {
    /**
     * The Triple is destructured by position, so its order must stay month, monthYear, amount, or
     * labels swap silently.
     */
    val reductionPlanItemLambda: @Composable (Triple<String, String, String>) -> Unit =
        { (month, monthYear, amount) ->
            ReductionPlanItem(
                month = month,
                monthYear = monthYear,
                amount = amount
            )
        }

    /**
     * The sample amounts agree: the £2,000 budget less £90 charges gives the £1,910 monthly
     * amount.
     */
    val reductionPlanPreviewLambda: @Composable () -> Unit = {
        ReductionPlanScreenContent(
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
            budgetAmount = "£2,000",
            chargesAmount = "£90",
            monthAmount = "£1,910",
            startDate = "1 May 2025",
            endDate = "1 Apr 2026",
            nextMonth = "1 Jan 2026"
        )
    }
}
