/*
 * Draws one filled rounded rectangle covering the drawable's bounds, using a single anti-aliased
 * Paint whose color, alpha and color filter callers set. onBoundsChange copies the integer bounds
 * into a float rectangle that draw reuses. Changing the bounds or cornerRadius calls
 * invalidateSelf so the new shape gets drawn.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundRectDrawable : Drawable() {
    private val bounds = RectF()
    val paint = Paint(1)

    var cornerRadius = 0.0f
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        this.bounds.set(bounds)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("This method is no longer used in graphics optimizations")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
