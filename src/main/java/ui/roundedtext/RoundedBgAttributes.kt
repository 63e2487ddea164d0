/*
 * Reads the rounded-background paddings and four drawables from a view's attributes in one pass at
 * construction, taking defaults from the RoundedBgTextView style.
 */
package ui.roundedtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.res.getDrawableOrThrow
import app.di.StyleableIds
import co.uk.Nationwide.Mobile.R

/**
 * Used for reading the rounded background attributes, falling back to the RoundedBgTextView style.
 */
internal class RoundedBgAttributes(
    context: Context,
    attrs: AttributeSet?,
) {
    val horizontalPadding: Int
    val verticalPadding: Int
    val drawableLeft: Drawable
    val drawableMid: Drawable
    val drawableRight: Drawable
    val drawable: Drawable

    init {
        // Drawables sit at indices 0 to 3 and paddings at 4 and 5. An unset padding becomes 0 px,
        // but a missing drawable throws, so the style must supply all four. The array is recycled
        // only after every value is read.
        context.obtainStyledAttributes(attrs, R.styleable.roundedBgTextView, 0, R.style.RoundedBgTextView).also {
            // Indices into the styleable attribute array
            horizontalPadding = it.getDimensionPixelSize(4, 0)
            verticalPadding = it.getDimensionPixelSize(5, 0)
            drawableLeft = it.getDrawableOrThrow(0)
            drawableMid = it.getDrawableOrThrow(1)
            drawableRight = it.getDrawableOrThrow(2)
            drawable = it.getDrawableOrThrow(3)
            it.recycle()
        }
    }
}
