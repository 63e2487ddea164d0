/*
 * Shows a row of passnumber entry slots, capped at six and created when the view is built.
 * addDigit stores a character at the cursor, shows it in its slot, masks the slot before it, and
 * posts an EntryRevealTask that masks the slot after one second. deleteDigit steps the cursor
 * back, empties that slot, cancels its pending task and clears the stored character. Each slot's
 * pending task is kept in that slot's view tag so it can be cancelled.
 */
package uk.co.zaldarix.mobile.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import co.uk.Nationwide.Mobile.R
import kotlin.math.min
import app.di.StyleableIds

class PassnumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val MAX_LENGTH = 6
    }

    interface PassnumberSelectedListener {
        fun onPassnumberSelected(passnumber: CharArray)
    }

    private val entryDiameter = resources.getDimensionPixelOffset(R.dimen.passnumber_entry_diameter)
    private val entrySpacing = resources.getDimensionPixelOffset(R.dimen.passnumber_entry_spacing)
    private val entryCount: Int
    private val digits: CharArray
    var cursor: Int = 0
        private set
    public var passnumberSelectedListener: PassnumberSelectedListener? = null

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.passnumberViewAttrs
        )

        try {
            // The styled count is capped at MAX_LENGTH, so a value of 8 gives 6 slots. When the
            // attribute is absent the count defaults to 6.
            entryCount = min(typedArray.getInt(0, MAX_LENGTH), MAX_LENGTH)

            for (i in 0 until entryCount) {
                addView(styleEmptyEntry(TextView(context), i))
            }
            // digits has one element per slot, so each cursor value below entryCount indexes both
            // a child view and an array element.
            digits = CharArray(entryCount)
        } finally {
            typedArray.recycle()
        }
    }

    fun addDigit(number: Char) {
        if (cursor < entryCount) {
            digits[cursor] = number
            // Mask the previously entered digit straight away
            (getChildAt(cursor - 1) as? TextView)?.let {
                styleFilledEntry(it, cursor - 1)
            }

            val digitView = showDigit(getChildAt(cursor) as TextView, cursor, number)
            // The task gets the current slot before cursor advances. For example, the third digit
            // goes into slot 2 and leaves cursor at 3.
            val task = EntryRevealTask(digitView, cursor++)
            // Keeping the task in the tag lets deleteDigit remove this exact callback.
            digitView.tag = task
            digitView.postDelayed(task, 1000)
        }
    }

    fun deleteDigit() {
        if (cursor > 0) {
            // The cursor is decremented before restyling, so deleting after three digits empties
            // slot 2.
            styleEmptyEntry(getChildAt(--cursor) as TextView, cursor)
            // Cancelling the pending task stops it from masking the slot that was just emptied, or
            // from reporting the passnumber.
            getChildAt(cursor).let { it.removeCallbacks(it.tag as? Runnable) }
            digits[cursor] = 0.toChar()
        }
    }

    private fun showDigit(textView: TextView, position: Int, number: Char): TextView {
        textView.apply {
            // Height comes from the view's last measured height rather than entryDiameter, so a
            // shown digit can differ in height from an empty or filled slot.
            layoutParams = createEntryParams(position, measuredHeight)
            setBackgroundResource(R.drawable.passnumber_entry_invisible)
            gravity = Gravity.CENTER
            text = number.toString()
        }

        return textView
    }

    private fun styleEmptyEntry(textView: TextView, position: Int): TextView {
        textView.apply {
            layoutParams = createEntryParams(position, entryDiameter)
            setBackgroundResource(R.drawable.passnumber_entry_empty)
            setTextAppearance(R.style.font_primary_title2_regular)
            text = ""
        }

        return textView
    }

    private fun styleFilledEntry(textView: TextView, position: Int): TextView {
        textView.apply {
            layoutParams = createEntryParams(position, entryDiameter)
            setBackgroundResource(R.drawable.passnumber_entry_filled)
            text = ""
        }

        return textView
    }

    private fun createEntryParams(position: Int, height: Int): LayoutParams {
        val params =
            LayoutParams(
                entryDiameter,
                height
            ).apply {
                // Only the last slot has no right margin, so n slots span n*entryDiameter +
                // (n-1)*entrySpacing.
                setMargins(0, 0, if (position == entryCount - 1) 0 else entrySpacing, 0)
                gravity = Gravity.CENTER
            }

        return params
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width from the normal measure pass but forces the height to twice
        // entryDiameter.
        setMeasuredDimension(measuredWidth, (entryDiameter * 2))
    }

    // Masks a shown digit after the delay and reports the passnumber once every entry is filled
    inner class EntryRevealTask(
        private val textView: TextView,
        private val position: Int
    ) : Runnable {
        override fun run() {
            // Masks the slot only while it is still filled. If a delete moved cursor to position
            // or below, the slot stays empty.
            if (position <= (cursor - 1)) {
                styleFilledEntry(textView, position)
            }

            // This passes the same array that deleteDigit later zeroes. Only the task for the last
            // entry reports, once all entries are filled.
            if (cursor == entryCount && position == entryCount - 1) {
                passnumberSelectedListener?.onPassnumberSelected(digits)
            }
        }
    }
}
