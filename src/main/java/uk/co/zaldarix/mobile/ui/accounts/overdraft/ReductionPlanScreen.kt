/*
 * Renders an overdraft reduction plan screen from values held by a view model. The stateful entry
 * point reads every displayed string from the view model's uiState. It also passes two view-model
 * methods as click callbacks into a stateless content composable, which can therefore be rendered
 * without a view model. The content builds two detail sections from title/value/caption triples,
 * drawing each row with DataField, and places a timing note between them and two full-width
 * buttons below.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.forEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton

/**
 * Overdraft reduction plan: the current limit, the amount it reduces by and the new limit,
 * followed by the plan start / end dates and buttons to view upcoming reductions or get help.
 */
@Composable
fun ReductionPlanScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the same view
    // model is reused across recompositions.
    val vm: ReductionPlanViewModel = viewModel()
    // uiState.nextReductionDate is passed as newLimitDate, so the "New limit" row's caption shows
    // the next reduction date.
    ReductionPlanScreenContent(
        onContinue = vm::openPlanDetail,
        onHelp = vm::openHelpPage,
        currentLimit = vm.uiState.currentLimit,
        reducesBy = vm.uiState.reducesBy,
        newLimit = vm.uiState.newLimit,
        planStartDate = vm.uiState.planStartDate,
        planEndDate = vm.uiState.planEndDate,
        newLimitDate = vm.uiState.nextReductionDate,
    )
}

@Composable
fun ReductionPlanScreenContent(
    onContinue: () -> Unit,
    onHelp: () -> Unit,
    currentLimit: String,
    reducesBy: String,
    newLimit: String,
    planStartDate: String,
    planEndDate: String,
    newLimitDate: String,
) {
    Screen("Reduction plan", null, true) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The third element of each triple is an optional caption. Only the new-limit row sets
            // one, built as "From " followed by newLimitDate.
            ReductionPlanDetailSection(
                listOf(
                    Triple("Current limit", currentLimit, null),
                    Triple("Reduces by", reducesBy, null),
                    Triple("New limit", newLimit, "From $newLimitDate"),
                ),
            )

            Text(
                text = "Your overdraft will usually reduce on this date, but it can take up to 2 working days.",
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                color = ColorTokens.textWeak,
                style = AppTypography.labelLarge,
            )

            // Both rows here pass a null caption, so DataField draws only their title and value.
            ReductionPlanDetailSection(
                listOf(
                    Triple("Plan start date", planStartDate, null),
                    Triple("Plan end date", planEndDate, null),
                ),
            )

            // In the stateful screen, onContinue is the view model's openPlanDetail and onHelp is
            // openHelpPage.
            primaryButton(
                text = "View upcoming reductions",
                onClick = onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            )

            secondaryButton(
                text = "Help with your borrowing",
                onClick = onHelp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            )
        }
    }
}

/**
 * Brackets the given rows with two dividers. The top one has top padding and the bottom one has
 * bottom padding, which spaces the section from its neighbours. With an empty list only the two
 * dividers are drawn.
 */
@Composable
internal fun ReductionPlanDetailSection(fields: List<Triple<String, String, String?>>) {
    HorizontalDivider(modifier = Modifier.padding(top = 16.dp))
    fields.forEachWithDivider { (title, value, caption) ->
        DataField(title, value, caption)
    }
    HorizontalDivider(modifier = Modifier.padding(bottom = 8.dp))
}

@Composable
internal fun DataField(title: String, value: String, caption: String?) {
    // SpaceBetween together with the weighted title column lets the title column take the width
    // that is left after the value text. A long title then wraps instead of pushing the value off
    // the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = ColorTokens.textText,
                style = AppTypography.bodyLargeEmphasized,
            )
            // With a null caption only the title is drawn, so the row is one text line shorter.
            if (caption != null) {
                Text(
                    text = caption,
                    color = ColorTokens.textWeak,
                    style = AppTypography.bodyMedium,
                )
            }
        }
        // The value is centred vertically, while the title column is top-aligned. When a caption
        // is present, the value therefore sits between the title line and the caption line.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = value,
            color = ColorTokens.textWeak,
            style = AppTypography.bodyMedium,
        )
    }
}
