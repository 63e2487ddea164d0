/*
 * Shows upcoming overdraft-limit reductions as a list split into year sections. The entry
 * composable gets a ReductionPlanDetailViewModel and passes the upcomingReductions list from its
 * state to a content composable. That composable groups the list by year and, for each year, emits
 * a header item followed by one row per reduction. Each row puts the date and the reduced-by
 * amount on the left and the new limit on the right.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.Screen
import app.ui.compose.sectionHeaderText

import app.util2.isLastIndex

@Composable
fun ReductionPlanDetailScreen() {
    val viewModel: ReductionPlanDetailViewModel = viewModel()
    ReductionPlanDetailScreenContent(state = viewModel.state.upcomingReductions)
}

/**
 * Takes a plain list rather than the view model, so it renders whatever list it is given; an empty
 * list produces only the empty leading item and no year sections.
 */
@Composable
fun ReductionPlanDetailScreenContent(
    state: List<UpcomingReductionUiDataModel>
) {
    Screen(
        title = "Upcoming reductions",
        showBackButton = false,
        scrollable = false,
    ) {
        // groupBy keeps keys in first-seen order and keeps the list order within each group, so
        // sections are not sorted: years 2025, 2026, 2025 give a 2025 section with two rows, then
        // 2026.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("reduction_list_test_tag"),
            content = {
                item { }

                // group the reductions by year
                val rawList: Map<Int, List<UpcomingReductionUiDataModel>> = state.groupBy { it.year }
                rawList.forEach { (year: Int, reductions: List<UpcomingReductionUiDataModel>) ->
                    item {
                        // The header is its own lazy item, so it scrolls with the list and is not
                        // sticky.
                        ReductionItemHeader(year = year)
                    }
                    // Here index counts within this year's reductions, not across the whole list.
                    itemsIndexed(reductions) { index, reduction ->
                        ReductionItem(reduction = reduction)
                        // Rows other than the last in a year get a divider inset by 16dp at the
                        // start; the last row's divider has no start inset and closes the section,
                        // so three reductions give two inset dividers and then one without inset.
                        if (!reductions.isLastIndex(index)) {
                            HorizontalDivider(modifier = Modifier.padding(start = 16.dp, top = 4.dp))
                        } else {
                            HorizontalDivider(modifier = Modifier.padding(top = 4.dp))
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun ReductionItemHeader(
    year: Int
) {
    // Year label, caption row and divider are all emitted inside a single lazy item.
    sectionHeaderText(
        text = year.toString(),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
    )
    // The same 16dp horizontal padding and SpaceBetween as ReductionItem line the captions up with
    // the date and limit columns.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "Date",
            color = ColorTokens.textWeak,
            style = AppTypography.labelLarge,
        )
        Text(
            text = "Overdraft limit",
            color = ColorTokens.textWeak,
            style = AppTypography.labelLarge
        )
    }
    HorizontalDivider()
}

@Composable
fun ReductionItem(
    reduction: UpcomingReductionUiDataModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the left column all remaining width, which keeps the limit text pushed
        // to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = reduction.date,
                color = ColorTokens.textText,
                style = AppTypography.bodyLargeEmphasized,
            )
            // reducesBy and newLimit are shown exactly as the model supplies them, with no
            // formatting here.
            Text(
                text = "Reduced by ${reduction.reducesBy}",
                color = ColorTokens.textWeak,
                style = AppTypography.labelLarge
            )
        }
        // This alignment overrides the Row's Top alignment for this child only, centring the limit
        // against the two-line left column.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = reduction.newLimit,
            color = ColorTokens.textWeak,
            style = AppTypography.bodyMedium
        )
    }
}
