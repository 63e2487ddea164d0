// Stand-in for the capture SDK's GuideView (the SDK is not served by the registry): the outline the
// user lines the subject up with. It draws its drawable centred at a share of its width (setScale,
// 0..1) and, with the vignette on, shades everything around it in the vignette colour. Disabled, the
// guide is drawn faded.
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class GuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var guide: Drawable? = null
    private var scale = 0.7f
    private var showVignette = true
    private val vignettePaint = Paint().apply {
        color = Color.argb(0x99, 0, 0, 0)
        style = Paint.Style.FILL
    }

    fun setDrawableId(@DrawableRes drawableId: Int) {
        setDrawable(ContextCompat.getDrawable(context, drawableId))
    }

    fun setDrawable(drawable: Drawable?) {
        guide = drawable
        invalidate()
    }

    fun setScale(scale: Float) {
        this.scale = scale.coerceIn(0f, 1f)
        invalidate()
    }

    fun setShowVignette(show: Boolean) {
        showVignette = show
        invalidate()
    }

    fun setVignetteColor(@ColorInt color: Int) {
        vignettePaint.color = color
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = guide ?: return
        val bounds = guideBounds(drawable)
        if (showVignette) {
            canvas.drawRect(0f, 0f, width.toFloat(), bounds.top.toFloat(), vignettePaint)
            canvas.drawRect(0f, bounds.bottom.toFloat(), width.toFloat(), height.toFloat(), vignettePaint)
            canvas.drawRect(0f, bounds.top.toFloat(), bounds.left.toFloat(), bounds.bottom.toFloat(), vignettePaint)
            canvas.drawRect(bounds.right.toFloat(), bounds.top.toFloat(), width.toFloat(), bounds.bottom.toFloat(), vignettePaint)
        }
        drawable.bounds = bounds
        drawable.alpha = if (isEnabled) 0xff else 0x80
        drawable.draw(canvas)
    }

    private fun guideBounds(drawable: Drawable): Rect {
        val guideWidth = (width * scale).toInt()
        val aspect = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
        } else 1f
        val guideHeight = (guideWidth * aspect).toInt().coerceAtMost(height)
        val left = (width - guideWidth) / 2
        val top = (height - guideHeight) / 2
        return Rect(left, top, left + guideWidth, top + guideHeight)
    }
}
