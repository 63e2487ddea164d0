package app.res

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Joins the items into one text, one item to a line, each line behind a bullet drawn in the
 * theme's primary text colour. Styling inside an item is kept.
 */
fun List<CharSequence>.toBulletList(context: Context): CharSequence {
    val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
    val bulletColor = attributes.getColor(0, Color.BLACK)
    attributes.recycle()

    val text = SpannableStringBuilder()
    forEachIndexed { index, item ->
        val start = text.length
        text.append(item)
        if (index < lastIndex) text.append("\n")
        text.setSpan(BulletLeadingMarginSpan(color = bulletColor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}
