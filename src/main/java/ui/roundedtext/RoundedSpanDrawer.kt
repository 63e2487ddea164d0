package ui.roundedtext

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Layout
import android.text.Spanned

/**
 * Draws rounded spans on the canvas.
 *
 * Splits the rounded spans up into lines and either draws:
 * - A single line background for spans that fit on one line
 * - Three part representing the left region, middle region and right region for spans
 *   spanning multiple lines
 *
 * @param horizontalPadding Horizontal padding (px).
 * @param verticalPadding Vertical padding (px).
 * @param drawable Single line rounded drawable.
 * @param drawableLeft Left rounded drawable.
 * @param drawableMid Middle rounded drawable.
 * @param drawableRight Right rounded drawable.
 */
internal class RoundedSpanDrawer(
    private val horizontalPadding: Int,
    verticalPadding: Int,
    drawable: Drawable,
    drawableLeft: Drawable,
    drawableMid: Drawable,
    drawableRight: Drawable,
) {
    /**
     * The background is built on first use and then reused for every later span and draw.
     */
    val singleLineBackground: PaddedBackground by lazy {
        SinglePartBackground(
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            drawable = drawable,
        )
    }

    val multiLineBackground: PaddedBackground by lazy {
        ThreePartBackground(
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            drawableLeft = drawableLeft,
            drawableMid = drawableMid,
            drawableRight = drawableRight,
        )
    }

    fun drawRoundedSpans(
        canvas: Canvas,
        text: Spanned,
        layout: Layout,
    ) {
        // Only Annotation spans whose value is exactly "rounded" are drawn. The annotation key is
        // never checked.
        text.getSpans(0, text.length, Annotation::class.java).forEach { annotation ->
            if (annotation.value == "rounded") {
                val start = text.getSpanStart(annotation)
                val end = text.getSpanEnd(annotation)
                val startLine = layout.getLineForOffset(start)
                val endLine = layout.getLineForOffset(end)
                // getParagraphDirection returns 1 for left-to-right and -1 for right-to-left text.
                // startX therefore moves back against reading direction by the padding, and endX
                // moves forward. For example, in left-to-right text with a start at 100 and
                // padding 8, startX is 92.
                val startX =
                    (layout.getPrimaryHorizontal(start) + layout.getParagraphDirection(startLine) * -1 * horizontalPadding).toInt()
                val endX =
                    (layout.getPrimaryHorizontal(end) + layout.getParagraphDirection(endLine) * horizontalPadding).toInt()
                // A span whose start and end offsets share a line gets the single drawable. Any
                // other span gets the three-part one.
                val background =
                    if (startLine == endLine) {
                        singleLineBackground
                    } else {
                        multiLineBackground
                    }
                background.draw(
                    canvas = canvas,
                    layout = layout,
                    startLine = startLine,
                    endLine = endLine,
                    startOffset = startX,
                    endOffset = endX,
                )
            }
        }
    }
}
