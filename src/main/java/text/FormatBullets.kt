package text

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * The messages as one bulleted text, one message a line, each line starting with a bullet whose
 * gap to the text is 8dp.
 */
fun formatBullets(messages: List<String>, context: Context): CharSequence {
    val gapWidth = (8 * context.resources.displayMetrics.density).toInt()
    val builder = SpannableStringBuilder()
    messages.forEachIndexed { index, message ->
        val start = builder.length
        builder.append(message)
        if (index < messages.lastIndex) builder.append("\n")
        builder.setSpan(BulletSpan(gapWidth), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}
