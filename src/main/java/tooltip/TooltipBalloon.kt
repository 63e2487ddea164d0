package tooltip

import androidx.fragment.app.Fragment
import co.uk.Nationwide.Mobile.R
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

/**
 * A tooltip balloon with a bold title over its message (the message may hold HTML); it closes when
 * tapped and then calls [onDismiss].
 */
fun Fragment.createTooltipBalloon(title: String, message: String, onDismiss: () -> Unit): Balloon =
    Balloon.Builder(requireContext())
        .setWidth(BalloonSizeSpec.WRAP)
        .setHeight(BalloonSizeSpec.WRAP)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setArrowSize(15)
        .setArrowPosition(0.5f)
        .setCornerRadius(8f)
        .setPadding(12)
        .setMarginHorizontal(12)
        .setTextIsHtml(true)
        .setText("<b>$title</b><br/>$message")
        .setTextColorResource(R.color.text_reverse)
        .setBackgroundColorResource(R.color.brand_background)
        .setBalloonAnimation(BalloonAnimation.ELASTIC)
        .setDismissWhenClicked(true)
        .setLifecycleOwner(viewLifecycleOwner)
        .setOnBalloonDismissListener { onDismiss() }
        .build()
