package ui.roundedtext

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout
import kotlin.math.max
import kotlin.math.min

/**
 * An implementation of a rounded background that is a single component.
 *
 * @param horizontalPadding Horizontal padding (px).
 * @param verticalPadding Vertical padding (px).
 * @param drawable Single part rounded drawable.
 */
internal class SinglePartBackground(
    horizontalPadding: Int,
    verticalPadding: Int,
    private val drawable: Drawable,
) : PaddedBackground(horizontalPadding, verticalPadding) {

    override fun draw(
        canvas: Canvas,
        layout: Layout,
        startLine: Int,
        endLine: Int,
        startOffset: Int,
        endOffset: Int,
    ) {
        // Only startLine is read, because this background is used only when the span starts and
        // ends on the same line.
        val top = topEdge(layout, startLine)
        val bottom = bottomEdge(layout, startLine)
        // In right-to-left text the start x exceeds the end x. min and max keep the bounds from
        // being inverted.
        val left = min(startOffset, endOffset)
        val right = max(startOffset, endOffset)
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }
}
