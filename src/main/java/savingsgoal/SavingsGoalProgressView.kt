/*
 * Draws a savings goal progress card as a rounded, tinted column holding a title row, a progress
 * bar and a details row. ProgressView turns the progress fraction into a whole percent once, and
 * both the bar and the percent label use that same truncated number, so they always agree.
 * progressContent and progressDetails are FlowRowScope extensions, so they can only be called
 * inside a FlowRow. There, SpaceBetween pushes their items to opposite edges and wraps them when
 * the width runs short.
 */
package savingsgoal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.ProgressBar

@Composable
fun LabelText(label: String) {
    Text(
        text = label,
        color = ColorTokens.textText,
        style = AppTypography.labelMedium
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProgressView(
    progress: Float,
    goalName: String?,
    targetDate: String,
    targetAmount: String,
    cornerRadius: Dp = 6.dp
) {
    // Truncates rather than rounds. For example, progress 0.456 gives 45.6, then 45, so the bar
    // shows 0.45 and the label reads "45% complete".
    val progressValue = (progress * 100).toInt()

    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = cornerRadius,
                    topEnd = cornerRadius,
                    bottomEnd = 6.dp,
                    bottomStart = 6.dp
                )
            )
            .background(ColorTokens.feedbackFeedbackWeak)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            progressContent(goalName, targetDate)
        }

        ProgressBar(
            modifier = Modifier
                .testTag("LinearProgressIndicator")
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp)
                .height(6.dp),
            trackColor = ColorTokens.neutralBackground,
            progress = {
                progressValue.toFraction()
            }
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            progressDetails(targetAmount, progress, progressValue)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.progressContent(goalName: String?, targetDate: String) {
    Text(
        text = goalName ?: "Savings goal",
        modifier = Modifier.semantics {
            // A null name is read as "Savings goal", while a name such as "Holiday" is read as
            // "Savings goal Holiday" even though only "Holiday" is shown.
            contentDescription = "Savings goal" + if (goalName == null) "" else " $goalName"
        },
        color = ColorTokens.textStrong,
        style = AppTypography.titleMedium
    )
    LabelText(label = targetDate)
}

/**
 * Float division is needed here, because integer division would turn 45 into 0 instead of 0.45.
 */
private fun Int.toFraction(): Float = this / 100F

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.progressDetails(targetAmount: String, progress: Float, progressValue: Int) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is exact float equality, so the icon appears only at exactly 1f. A value such as
        // 0.999f shows no icon and reads "99% complete".
        if (progress == 1f) {
            Icon(
                painter = painterResource(R.drawable.ic_information_success),
                contentDescription = "Success",
                tint = Color.Unspecified
            )
        }
        LabelText(label = "$progressValue% complete")
    }
    LabelText(label = "Goal: $targetAmount")
}
