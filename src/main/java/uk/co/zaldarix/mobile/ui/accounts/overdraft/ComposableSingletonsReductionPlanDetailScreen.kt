/*
 * Keeps two fixed composable lambdas in a singleton, so each is created once. The first is a
 * lazy-list item showing an info banner about monthly overdraft reduction dates. The second passes
 * ReductionPlanDetailScreenContent three sample UpcomingReductionUiDataModel rows that span two
 * years.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.BannerType
import app.ui.compose.TitledMessage

object ComposableSingletonsReductionPlanDetailScreen {
    /**
     * Because the receiver is LazyItemScope, this lambda can only run as an item body inside a
     * lazy list. The 16dp horizontal and 8dp vertical padding space the banner apart from
     * neighbouring rows.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        TitledMessage(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            type = BannerType.INFO,
            body = "This table shows how your overdraft will reduce each month. Your overdraft will usually reduce on these dates, but it can take up to 2 working days.",
        )
    }

    /**
     * In these sample rows, each newLimit is £200 below the previous one (£800, £600, £400), and
     * that £200 is the reducesBy value. year repeats the year in date.
     */
    val `lambda-2`: @Composable () -> Unit = {
        ReductionPlanDetailScreenContent(
            state = listOf<UpcomingReductionUiDataModel>(
                UpcomingReductionUiDataModel(
                    date = "1 January 2025",
                    year = 2025,
                    reducesBy = "£200",
                    newLimit = "£800",
                ),
                UpcomingReductionUiDataModel(
                    date = "1 February 2025",
                    year = 2025,
                    reducesBy = "£200",
                    newLimit = "£600",
                ),
                UpcomingReductionUiDataModel(
                    date = "1 January 2026",
                    year = 2026,
                    reducesBy = "£200",
                    newLimit = "£400",
                ),
            ),
        )
    }
}
