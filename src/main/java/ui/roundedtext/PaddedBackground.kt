package ui.roundedtext

import android.graphics.Canvas
import android.text.Layout
import app.util2.getLineBottomWithPadding
import app.util2.getLineTopWithPadding

/**
 * Base class for a rounded background.
 *
 * @param horizontalPadding Horizontal padding (px).
 * @param verticalPadding Vertical padding (px).
 */
internal abstract class PaddedBackground(
    val horizontalPadding: Int,
    private val verticalPadding: Int,
) {

    /**
     * Draws a background behind the lines described by the given parameters.
     */
    abstract fun draw(
        canvas: Canvas,
        layout: Layout,
        startLine: Int,
        endLine: Int,
        startOffset: Int,
        endOffset: Int,
    )

    /**
     * Returns the bottom edge y-coordinate for a given line with the [verticalPadding] applied.
     */
    fun bottomEdge(layout: Layout, line: Int): Int {
        // Padding grows the background outward. Canvas y increases downward, so the bottom moves
        // down here and the top moves up below. For example, a line top of 40 with padding 4 gives
        // 36.
        return layout.getLineBottomWithPadding(line) + verticalPadding
    }

    /**
     * Returns the top edge y-coordinate for a given line with the [verticalPadding] applied.
     */
    fun topEdge(layout: Layout, line: Int): Int {
        return layout.getLineTopWithPadding(line) - verticalPadding
    }
}
