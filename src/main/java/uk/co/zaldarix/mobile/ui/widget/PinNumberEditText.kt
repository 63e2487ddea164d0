/*
 * Turns off long-click and text selection on the PIN field, and clears the field whenever its text
 * grows beyond one character.
 */
package uk.co.zaldarix.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class PinNumberEditText(
    context: Context,
    attrs: AttributeSet?
) : TextInputEditText(context, attrs) {

    init {
        isLongClickable = false
        setTextIsSelectable(false)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        text?.let {
            // A paste or a second typed character empties the field instead of keeping the longer
            // value.
            if (it.length > 1) {
                setText(null)
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
