package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import co.uk.Nationwide.Mobile.R

/**
 * Constraint Layout that pads both sides by the width divided by a
 * column count, so its content is shown in the centre of the screen
 * within a column layout
 */
class SwConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Padding is set before super.onMeasure so children are measured inside the padded width. For
     * example, 1080 px and 6 columns give 180 px per side. The column count must be non-zero.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val columnCount = context.resources.getInteger(R.integer.columnCount)
        val padding = width / columnCount
        setPadding(padding, paddingTop, padding, paddingBottom)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
