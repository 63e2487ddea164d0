/*
 * Turns a styled string resource into a CharSequence by acting on each of its Annotation spans: it
 * applies bold styling, places inline drawables, or swaps the annotated range for a coloured copy
 * of the first argument. All changes go into a SpannableStringBuilder copy, so the resource text
 * is left as it is.
 */
package app.synetra

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import co.uk.Nationwide.Mobile.R
import android.text.style.ImageSpan as DrawableSpan
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AnnotatedTextFormatter @Inject constructor(@ApplicationContext private val context: Context) {


    fun formatText(@StringRes resId: Int, vararg args: Any): CharSequence {
        // Precondition: the resource must contain markup so that getText returns a SpannedString,
        // or this cast fails.
        val annotatedText: SpannedString = context.getText(resId) as SpannedString
        val formattedText = SpannableStringBuilder(annotatedText)
        val annotations = annotatedText.getSpans(0, annotatedText.length, Annotation::class.java)

        annotations.forEach { annotation ->
            val start = formattedText.getSpanStart(annotation)
            val end = formattedText.getSpanEnd(annotation)

            when (annotation.key) {
                "format" -> {
                    if (annotation.value == "bold") {
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        formattedText.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
                "drawable" -> {
                    // Looks up the annotation value as a resource name, using the key as the
                    // resource type.
                    val resourceId = context.resources.getIdentifier(
                        annotation.value,
                        annotation.key,
                        context.packageName
                    )
                    val drawable = AppCompatResources.getDrawable(context, resourceId)
                    drawable?.apply {
                        // The drawable needs bounds before it is wrapped, or the image span has no
                        // size to draw.
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        val imageSpan = DrawableSpan(drawable)
                        formattedText.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                else -> {
                   // Only the first vararg is used, and only when it is a String; a call with no
                   // args makes this index throw.
                   if (annotation.value == "arg" && (args[0] is String)) {
                        val builder = SpannableStringBuilder()
                        val color = ContextCompat.getColor(context, R.color.feedback_feedback)
                        val colorSpan = ForegroundColorSpan(color)

                        var spanProgress = builder.length
                        builder.append(args[0] as String)
                        val colorEnd = builder.length
                        builder.setSpan(colorSpan, spanProgress, colorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        // Replacing a range such as a 3-char placeholder with the 4-char "abcd"
                        // makes the text one char longer and shifts the spans after it.
                        formattedText.replace(start, end, builder)
                    }
                }
            }

        }
        return formattedText
    }
}
