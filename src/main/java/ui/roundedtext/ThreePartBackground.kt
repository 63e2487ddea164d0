/*
 * Paints a multi-line span background in three kinds of piece: a cap on the first line, a padded
 * middle piece for each line in between, and a cap on the last line. Caps choose the left or right
 * drawable from the order of their x values, so right-to-left text gets a mirrored shape.
 */
package ui.roundedtext

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Layout

/**
 * An implementation of a rounded background that is in three parts i.e. left, middle and right.
 *
 * @param horizontalPadding Horizontal padding (px).
 * @param verticalPadding Vertical padding (px).
 * @param drawableLeft Left rounded drawable.
 * @param drawableMid Middle rounded drawable.
 * @param drawableRight Right rounded drawable.
 */
internal class ThreePartBackground(
    horizontalPadding: Int,
    verticalPadding: Int,
    private val drawableLeft: Drawable,
    private val drawableMid: Drawable,
    private val drawableRight: Drawable,
) : PaddedBackground(horizontalPadding, verticalPadding) {

    override fun draw(
        canvas: Canvas,
        layout: Layout,
        startLine: Int,
        endLine: Int,
        startOffset: Int,
        endOffset: Int,
    ) {
        // Read once from the first line; it also decides the last cap's inner edge.
        val paragraphDirection = layout.getParagraphDirection(startLine)
        // The first cap reaches the line's trailing edge plus padding, e.g. right 300 with padding
        // 8 gives 308 in left-to-right text.
        val startX =
            if (paragraphDirection == Layout.DIR_LEFT_TO_RIGHT) {
                layout.getLineRight(startLine) + horizontalPadding
            } else {
                layout.getLineLeft(startLine) - horizontalPadding
            }
                .toInt()
        val bottom = bottomEdge(layout, startLine)
        drawStartCap(canvas, startOffset, topEdge(layout, startLine), startX, bottom)
        // With endLine one past startLine this loop draws nothing, leaving just the two caps.
        for (line in startLine + 1 until endLine) {
            val top = topEdge(layout, line)
            val bottom = bottomEdge(layout, line)
            drawableMid.setBounds(
                layout.getLineLeft(line).toInt() - horizontalPadding,
                top,
                layout.getLineRight(line).toInt() + horizontalPadding,
                bottom,
            )
            drawableMid.draw(canvas)
        }
        val endX =
            if (paragraphDirection == Layout.DIR_LEFT_TO_RIGHT) {
                layout.getLineLeft(startLine) - horizontalPadding
            } else {
                layout.getLineRight(startLine) + horizontalPadding
            }
                .toInt()
        val bottom2 = bottomEdge(layout, endLine)
        drawEndCap(canvas, endX, topEdge(layout, endLine), endOffset, bottom2)
    }

    /**
     * When start lies right of end the bounds are swapped so setBounds gets left below right, and
     * the left drawable is used.
     */
    fun drawEndCap(canvas: Canvas, start: Int, top: Int, end: Int, bottom: Int) {
        if (start > end) {
            drawableLeft.setBounds(end, top, start, bottom)
            drawableLeft.draw(canvas)
        } else {
            drawableRight.setBounds(start, top, end, bottom)
            drawableRight.draw(canvas)
        }
    }

    /**
     * Mirror of drawEndCap: a reversed range takes the right drawable, a forward one the left.
     */
    fun drawStartCap(canvas: Canvas, start: Int, top: Int, end: Int, bottom: Int) {
        if (start > end) {
            drawableRight.setBounds(end, top, start, bottom)
            drawableRight.draw(canvas)
        } else {
            drawableLeft.setBounds(start, top, end, bottom)
            drawableLeft.draw(canvas)
        }
    }
}
