/*
 * Draws a filled circular bullet in the leading margin of the first line of a spanned paragraph
 * and reserves room for it. getLeadingMargin sets the width of that margin. drawLeadingMargin
 * paints only on the line where the span begins, setting the shared Paint to fill style and the
 * span's color and then restoring both. On hardware-accelerated canvases a circle path is built
 * once, cached, and positioned by translating the canvas.
 */
package app.res

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt
import app.util2.toPixels as toPixelsInt

class BulletLeadingMarginSpan(private val gapWidth: Int = 22.toPixelsInt(), @param:ColorInt private val color: Int
, private val bulletRadius: Int = 3.toPixelsInt(), private val startPadding: Int = 0.toPixelsInt()): LeadingMarginSpan {

    private var circlePath: Path? = null

    /**
     * The margin is the bullet diameter plus the gap. For example, a radius of 6 and a gap of 44
     * give 2*6+44 = 56.
     */
    override fun getLeadingMargin(first: Boolean): Int = (bulletRadius * 2) + gapWidth

    override fun drawLeadingMargin(canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        // Only the line whose start offset equals the span start gets a bullet, so wrapped lines
        // keep the indent but have no mark.
        if((text as Spanned).getSpanStart(this) == start) {
            // Store old style and color
            val oldStyle = paint.style
            val oldColor = paint.color

            // Draw the bullet
            paint.style = Paint.Style.FILL
            paint.color = color
            // With a layout, the bullet centre sits two radii above the line's baseline. Without
            // one, it falls midway between top and bottom.
            val bullet_y = if (layout != null) {
                val lineNum = layout.getLineForOffset(start)
                layout.getLineBaseline(lineNum) - (bulletRadius * 2).toFloat()
            } else {
                (top + bottom) / 2f
            }
            // dir is the layout direction (+1 or -1), so the centre moves one radius into the
            // margin in reading direction.
            val startX = x + (dir * bulletRadius).toFloat() + this.startPadding
            if(canvas.isHardwareAccelerated) {
                if(circlePath == null) {
                    circlePath = Path().apply{
                        // drawn at 0,0 and positioned by translating the canvas
                        addCircle(0F, 0F, bulletRadius.toFloat(), Path.Direction.CW)
                    }
                }
                // The save/restore pair keeps the translation from affecting later drawing.
                canvas.save()
                canvas.translate(startX, bullet_y)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(startX, bullet_y, bulletRadius.toFloat(), paint)
            }
            // Restore the style and color
            paint.style = oldStyle
            paint.color = oldColor
        }
    }
}
