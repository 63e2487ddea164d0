/*
 * Draws rounded backgrounds behind the spans of a text view's styled text before the normal text
 * is drawn. The renderer is built once from the view's XML attributes. On each draw the canvas is
 * shifted into the text layout's coordinate space, the renderer paints, and the canvas is
 * restored. The superclass then draws the text on top.
 */
package uk.co.zaldarix.mobile.ui.widget.roundedbg

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ui.roundedtext.RoundedBgAttributes
import ui.roundedtext.RoundedSpanDrawer

class RoundedBgTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Built during construction from the attribute set, so the padding and drawables stay fixed
     * for the view's lifetime.
     */
    private val renderer = with(RoundedBgAttributes(context, attrs)) {
        RoundedSpanDrawer(horizontalPadding, verticalPadding, drawableLeft, drawableMid, drawableRight, drawable)
    }

    override fun onDraw(canvas: Canvas) {
        text.let { text ->
            layout.let { layout ->
                if(text is Spanned && layout != null) {
                    // offset the canvas for the tranformation matrix
                    with(Pair(totalPaddingLeft.toFloat(), totalPaddingTop.toFloat())) {
                        // Restoring to this save count in finally keeps the translation out of the
                        // superclass draw, even if the renderer throws.
                        val checkpoint = canvas.save()
                        canvas.translate(first, second)
                        try {
                            renderer.drawRoundedSpans(canvas, text, layout)
                        } finally {
                            canvas.restoreToCount(checkpoint)
                        }
                    }
                }
            }
        }
        // Runs after the backgrounds so that the text paints over them.
        super.onDraw(canvas)
    }
}
