/*
 * Reads a font name from a custom view's styled attributes and applies it to a TextView, keeping
 * the text's current style.
 */
package app.datepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

fun TextView.applyCustomFont(context: Context, attrs: AttributeSet?, customViewResId: IntArray, customViewFontAttributeResId: Int){
  val attributeArray = context.theme.obtainStyledAttributes(attrs, customViewResId, 0, 0)

  // The attribute array is recycled in finally, so it is released even if reading the name throws.
  val fontName = try {
    attributeArray.getString(customViewFontAttributeResId)
  } finally {
    attributeArray.recycle()
  }

  // Edit mode or a missing name leaves the font unchanged, and any load failure is ignored.
  if (!isInEditMode && !fontName.isNullOrEmpty()) {
    // A name containing "." is loaded as an asset file, otherwise as a font family.
    runCatching {
      if (fontName.lowercase(context.getContextLocale()).contains(".")) {
        Typeface.createFromAsset(context.assets, fontName)
      } else {
        Typeface.create(fontName, typeface.style)
      }
    }
        .onSuccess { setTypeface(it, typeface.style) }
        .onFailure { }
  }
}
