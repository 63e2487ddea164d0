/*
 * Wraps the Material 3 linear progress indicator with theme colours, round stroke caps and a fixed
 * test tag. Progress is passed as a lambda, so the indicator reads the value itself rather than
 * this function reading it.
 */
package app.ui.compose

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    trackColor: Color = ColorTokens.getNeutralBackgroundInactive(),
    progress: () -> Float,
) {
    // Tests find the bar by its tag string, so renaming that tag breaks them.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier
            .testTag("progress_bar_test_tag"),
        color = ColorTokens.getFeedbackFeedback(),
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
        gapSize = (-15).dp,
        // No stop indicator is drawn
        drawStopIndicator = {}
    )
}
