/*
 * Draws a savings goal's detail card as a column: an optional header picture chosen by position in
 * images, then ProgressView, then an info banner built from the status pair. The image choice also
 * sets the padding-like value passed to ProgressView.
 */
package savingsgoal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.BannerType
import app.ui.compose.TitledMessage

@Composable
fun GoalDetailsView(
    imageIndex: Int? = null,
    savedAmount: String? = null,
    targetGoalAmount: String,
    targetGoalDate: String,
    status: Pair<String, String>,
    progress: Float
) {
    Column(
        Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // imageIndex is a position in images, not an image id. A null or out-of-range value draws
        // no picture instead of throwing.
        imageIndex?.let { index ->
            images.getOrNull(index)?.let {
                // The test tag carries the drawable resource id. Only the top corners are rounded.
                Image(
                    painter = painterResource(id = it.resId),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("Image:${it.resId}")
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // The last argument is 6.dp only when imageIndex is null. An out-of-range index still
        // passes 0.dp even though no picture was drawn.
        ProgressView(progress, savedAmount, targetGoalDate, targetGoalAmount, if (imageIndex == null) 6.dp else 0.dp)
        // status.first becomes the banner title and status.second its body.
        TitledMessage(
            modifier = Modifier.padding(top = 16.dp),
            type = BannerType.INFO,
            title = status.first,
            body = status.second,
        )
    }
}
