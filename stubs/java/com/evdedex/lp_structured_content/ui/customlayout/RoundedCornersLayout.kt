// Stand-in for the chat SDK's rounded structured-content frame (the SDK class is not in the
// project; the SDK is not served by any registry), written from the project's calls
// (app/viewbuilder/ViewBuilderVisitor): a frame that clips its content to rounded corners and draws
// a border. d sets the four radii (top left, top right, bottom right, bottom left); c says which
// corners are rounded (top, right, bottom, left flags of the element).
package com.evdedex.lp_structured_content.ui.customlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

open class RoundedCornersLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val radii = FloatArray(4)
    private val rounded = booleanArrayOf(true, true, true, true)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()

    init {
        setWillNotDraw(false)
    }

    fun d(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft
        radii[1] = topRight
        radii[2] = bottomRight
        radii[3] = bottomLeft
        invalidate()
    }

    fun c(top: Boolean, right: Boolean, bottom: Boolean, left: Boolean) {
        rounded[0] = top
        rounded[1] = right
        rounded[2] = bottom
        rounded[3] = left
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderPaint.strokeWidth = width
        invalidate()
    }

    /** The corner radii in Path order, with a corner kept square when its flag is off. */
    fun cornerRadii(): FloatArray {
        val r = FloatArray(8)
        for (i in 0 until 4) {
            val radius = if (rounded[i]) radii[i] else 0f
            r[2 * i] = radius
            r[2 * i + 1] = radius
        }
        return r
    }

    override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadii(), Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
        if (borderPaint.strokeWidth > 0f) {
            canvas.drawPath(path, borderPaint)
        }
    }
}
