package uk.co.zaldarix.mobile.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Asks for the passnumber digits at the given positions: one labelled single-digit box per
 * position, filled from the soft keyboard. Once every box holds a digit, the digits go to the
 * listener in position order.
 */
class PinNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface PassnumberSelectedListener {
        fun onPasscodeEntered(passnumber: IntArray)
    }

    private var listener: PassnumberSelectedListener? = null
    private val boxes = mutableListOf<PinNumberEditText>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setPassnumberSelectedListener(listener: PassnumberSelectedListener) {
        this.listener = listener
    }

    /** The same as [initPasscode], under the name the login screen uses. */
    fun setPassnumberPositions(positions: List<Char>, showKeyboard: Boolean) = initPasscode(positions, showKeyboard)

    /**
     * Draws one box for each position (the position digit is its label) and, when showKeyboard is
     * set, focuses the first box with the keyboard open.
     */
    fun initPasscode(positions: List<Char>, showKeyboard: Boolean) {
        removeAllViews()
        boxes.clear()
        positions.forEachIndexed { index, position ->
            val label = TextView(context).apply {
                text = position.toString()
                gravity = Gravity.CENTER_HORIZONTAL
            }
            val box = PinNumberEditText(context, null).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                gravity = Gravity.CENTER
                contentDescription = "Digit $position of your passnumber"
                addTextChangedListener(DigitWatcher(index))
            }
            boxes += box
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                addView(label)
                addView(box)
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        if (showKeyboard) focusFirst(true)
    }

    /** Empties every box and goes back to the first. */
    fun clearPassnumber() {
        boxes.forEach { it.text = null }
        focusFirst(false)
    }

    /** Moves the cursor back to the first box, clearing what was entered. */
    fun rewindCursor() = clearPassnumber()

    private fun focusFirst(showKeyboard: Boolean) {
        val first = boxes.firstOrNull() ?: return
        first.requestFocus()
        if (showKeyboard) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(first, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private inner class DigitWatcher(private val index: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) return
            val digits = boxes.map { it.text?.toString().orEmpty() }
            if (digits.all { it.length == 1 && it[0].isDigit() }) {
                listener?.onPasscodeEntered(digits.map { it[0].digitToInt() }.toIntArray())
            } else {
                boxes.getOrNull(index + 1)?.requestFocus()
            }
        }
    }
}
