/*
 * Wraps content as the anchor of a Balloon tooltip with a title, a close button and a body, shown
 * below the anchor. The balloon's look and its dismissal rules are set once in a remembered
 * builder. The window created by the library is captured in Compose state, so the close button can
 * dismiss it. The visible flag only triggers showing, and closing runs through that button, which
 * then tells the caller through onDismiss.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon.Builder
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor
import com.skydoves.balloon.compose.setOverlayColor

@Composable
fun Tooltip(
    title: String,
    body: String,
    visible: Boolean,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The balloon wraps its content in both directions, and its arrow sits at the balloon's
    // middle, aligned to the anchor.
    fun Builder.configureBalloon(bgColor: Color, overlayColor: Color) {
        setWidth(BalloonSizeSpec.WRAP)
        setHeight(BalloonSizeSpec.WRAP)
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setArrowSize(15)
        setArrowPosition(0.5f)
        setCornerRadius(8f)
        setBackgroundColor(bgColor)
        setOverlayColor(overlayColor)
        setBalloonAnimation(BalloonAnimation.ELASTIC)
        setLifecycleOwner(lifecycleOwner)
        setIsVisibleOverlay(true)
        setMarginHorizontal(12)
        // With both outside-touch and overlay-click dismissal off, the close button is the only
        // dismissal path built here.
        setDismissWhenTouchOutside(false)
        setDismissWhenOverlayClicked(false)
    }

	val feedbackColor = ColorTokens.feedbackFeedback
	// The overlay behind the balloon uses the information colour at 58% opacity, so the screen is
	// dimmed rather than hidden.
	val informationColor = ColorTokens.informationInformation.copy(alpha = 0.58f)

    // The builder is remembered, so the colours are read on first composition only.
    val builder = rememberBalloonBuilder {
        configureBalloon(feedbackColor, informationColor)
    }
    // The window stays null until onBalloonWindowInitialized runs, and a close click before then
    // only calls onDismiss.
    var balloonWindow by remember {
        mutableStateOf<BalloonWindow?>(null)
    }

    Balloon(
        builder = builder,
        balloonContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // A weight of 1 gives the title all width left beside the close button, which
                    // keeps the button at the row's end.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
                        text = title,
                        color = ColorTokens.textReverse,
                        style = AppTypography.titleMedium
                    )
                    // The balloon is dismissed before the caller is told, so onDismiss runs after
                    // the window has been asked to close.
                    IconButton(
                        onClick = {
                            balloonWindow?.dismiss()
                            onDismiss?.invoke()
                        },
                        content = TooltipComposables.closeIconLambda
                    )
                }
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                    text = body,
                    color = ColorTokens.textReverse,
                    style = AppTypography.titleSmall
                )
            }
        },
        onBalloonWindowInitialized = { balloonWindow = it },
        content = { window ->
            LaunchedEffect(visible) {
                // A false value does nothing here, so turning visible off does not hide a balloon
                // already shown.
                if (visible) {
                    window.showAlignBottom()
                }
            }
            content()
        }
    )
}
