package uk.co.zaldarix.mobile.ui.synetra.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The oval guide that the face is placed in on the selfie capture screen. Its outline turns
 * positive (green) while the capture hint is positive, and neutral (white) otherwise.
 */
class SyneTraSelfieGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.WHITE
    }

    var isPositive: Boolean = false
        private set

    fun setStatus(positive: Boolean) {
        isPositive = positive
        outline.color = if (positive) Color.GREEN else Color.WHITE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = outline.strokeWidth
        canvas.drawOval(inset, inset, width - inset, height - inset, outline)
    }
}
