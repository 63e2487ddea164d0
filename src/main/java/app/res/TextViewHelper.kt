package app.res

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue

/**
 * Joins the steps of an instruction list into one text for a TextView: each step is its own
 * paragraph, drawn with a bullet in the theme's primary text colour. The spans of each step (links
 * in getText(...) strings) are kept.
 */
object TextViewHelper {

    /** One step drawn the same way: a single bulleted paragraph of the given text. */
    fun formatText(resId: CharSequence, context: Context): CharSequence = joinLines(listOf(resId), context)

    fun joinLines(lines: List<CharSequence>, context: Context): CharSequence {
        val bulletColor = resolveTextColor(context)
        val builder = SpannableStringBuilder()
        lines.forEachIndexed { index, line ->
            val start = builder.length
            builder.append(line)
            if (index < lines.lastIndex) builder.append("\n")
            builder.setSpan(
                BulletLeadingMarginSpan(color = bulletColor),
                start,
                builder.length,
                Spanned.SPAN_PARAGRAPH
            )
        }
        return builder
    }

    private fun resolveTextColor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
