/*
 * Applies a font named by a styled attribute to a TextView. It reads the attribute, loads the font
 * from assets when the name contains a dot, and otherwise creates the font by family name. Either
 * way the view's current style is kept.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

object FontLoader {

    fun applyCustomFont(
        textView: TextView,
        context: Context,
        attrs: AttributeSet?,
        customViewResId: IntArray,
        customViewFontAttributeResId: Int
    ) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, customViewResId, 0, 0)
        val fontFamily: String? = try {
            typedArray.getString(customViewFontAttributeResId)
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute throws.
            typedArray.recycle()
        }

        // Skipped in the layout editor preview and when the attribute is missing or empty.
        if (!textView.isInEditMode && fontFamily.isNullOrEmpty().not()) {
            try {
                val typeface = fontFamily!!.lowercase(CalendarUtils.getLocale(context)).let { family ->
                    when {
                        family.contains(".") -> {
                            // The dot test uses the lowercased name, but the asset path keeps its
                            // original case.
                            Typeface.createFromAsset(context.assets, fontFamily)
                        }
                        else -> {
                            Typeface.create(fontFamily,
                                textView.typeface.style)
                        }
                    }
                }
                // If loading fails, the exception is caught and the view keeps its existing
                // typeface.
                textView.setTypeface(typeface, textView.typeface.style)
            } catch (e: Exception) {
            }
        }
    }
}
