package uk.co.zaldarix.mobile.ui.widget

import app.util2.AccessibilityUtils
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import co.uk.Nationwide.Mobile.R
import com.google.android.material.textfield.TextInputEditText
import app.binding2.PassNumberChangeBinding
import app.di.StyleableIds
import app.util3.TextFormatter

/**
 * Row of single-digit inputs. passcodeChars holds the digits with 95 marking an empty slot, and
 * cursor is the index the next digit goes to.
 */
class ZaltaNexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set by deleteLastChar so the focused input's node info uses the deletion phrasing.
     * fillEntry, hover enter or accessibility focus clearing sets it back to false.
     */
    private var deleting = false

    /**
     * The current passcode length, the amount of inputs this View contains.
     */
    private var passcodeLength = 6

    /**
     * Keyed by input index 0 until passcodeLength. createPassnumberView fills it.
     */
    private val passnumberViews: MutableMap<Int, PassNumberChangeBinding> = mutableMapOf()

    /**
     * Whether entered characters are shown as plain digits rather than masked.
     */
    var showPassnumber: Boolean = false
        set(show) {
            field = show

            // Existing inputs are updated here. Inputs created later read showPassnumber in
            // createPassnumberView.
            passnumberViews.forEach { entry ->
                updateInputType(entry.value.inputTextView)
            }
        }
    /**
     * Only populateViews assigns this, so it must run before inputDigit, getPasscodeChars,
     * deleteLastChar or handleCompletedPasscode.
     */
    private lateinit var passcodeChars: IntArray
    var cursor: Int = 0 // Tracks where the input will be set to in the array of views
        private set

    var passnumberSelectedListener: PassnumberSelectedListener? = null

    interface PassnumberSelectedListener {
        fun onPasscodeEntered(passnumber: IntArray)
        fun onFieldsLocked()
        fun onPasscodeEdited()
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ZaltaNexView,
            0,
            0
        )
        // The map is still empty here, so the setter only stores the value. Without the attribute,
        // input is masked.
        showPassnumber = typedArray.getBoolean(0, false)
        typedArray.recycle()
    }

    /**
     * Pads [passcodeChars] to [passcodeLength], filling positions from [cursor] on with 95 to
     * represent empty.
     *
     * @return the characters entered before [cursor]
     */
    fun getPasscodeChars(): IntArray {
        // Example: length 6, cursor 2, chars [3, 7, 1, ...] becomes [3, 7, 95, 95, 95, 95] and
        // returns [3, 7].
        passcodeChars = IntArray(passcodeLength) { i ->
            if (i < cursor) passcodeChars[i] else 95 // Fill with 95 (empty)
        }
        return passcodeChars.copyOfRange(0, cursor) // Return only the filled characters
    }

    fun inputDigit(input: Int) {
        // Digits typed after the last input is filled are dropped.
        if (cursor < passcodeLength) {
            // Insert the input into the array at the cursor
            passcodeChars[cursor] = input

            // Fill the current input view
            passnumberViews[cursor]?.let {
                // Post-increment passes the filled index while cursor already points past it, so
                // the last digit makes cursor == passcodeLength.
                onEntryFilled(it, cursor++)
            }

            // Move focus to the next input
            if (cursor < passcodeLength) {
                // Focusing runs that input's focus listener, which sets cursor to its index and
                // notifies onPasscodeEdited.
                passnumberViews[cursor]?.let {
                    focusInput(it.inputTextView)
                }
            }
        }
    }

    /**
     * Populates empty views if none are present. Also sets [passcodeLength] number of views.
     */
    fun populateViews() {
        // Repeat calls do nothing and leave passcodeChars as it is.
        if (passnumberViews.isEmpty()) {
            passcodeChars = IntArray(passcodeLength) { 95 }  // Initialize with 95 (empty)

            repeat(passcodeLength) { index ->
                addView(createPassnumberView(index))
            }
        }
    }

    fun assignInputId(editText: TextInputEditText, index: Int) {
        // Only indices 0 to 5 get fixed ids. Any other index keeps the id from the layout.
        val id = when (index) {
            0 -> R.id.change_passnumber_input_0
            1 -> R.id.change_passnumber_input_1
            2 -> R.id.change_passnumber_input_2
            3 -> R.id.change_passnumber_input_3
            4 -> R.id.change_passnumber_input_4
            5 -> R.id.change_passnumber_input_5
            else -> null
        }
        id?.let { editText.id = it }
    }

    /*
    * Formats the position of a passcode digit as an ordinal.
    */
    fun formatPosition(index: Int): String {
        // Callers pass index + 1, so the first input reads as the ordinal of 1.
        return TextFormatter.ordinal(index)
    }

    /**
     * Deletes the last kept value from [passcodeChars] and focuses on the view the value was removed from,
     * if the cursor is greater than 0.
     */
    fun deleteLastChar() {
        if (cursor > 0) {
            cursor--
            val view = passnumberViews[cursor]
            resetEntry(view)
            // Clear the char from the passcodeChars array
            if (passcodeChars[cursor] != 95) {
                passcodeChars[cursor] = 95
            }
            // Reset that char and set focus
            resetEntry(passnumberViews[cursor], true)

            lockSubsequentViews()
            // Set after focusing, so it stays true until a digit is entered or screen-reader focus
            // moves.
            deleting = true
        }
    }

    fun clearAllFocus() {
        passnumberViews.forEach { entry ->
            val input = entry.value

            input.inputTextView.clearFocus()

            setFocusable(input.inputTextView)
        }
    }

    private fun setFocusable(input: TextInputEditText) {
        input.isFocusable = true
        input.isFocusableInTouchMode = true
        input.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Width is shared evenly across childCount, GONE children included. Example: 605 px over 6
     * inputs gives 100 px each at left 0, 100, … 500, leaving 5 px unused.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val childCount = childCount
        val childWidth = width / childCount
        var childR = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {

                val height = child.measuredHeight
                val width = childWidth

                child.layout(childR, 0, childR + width, height)

                childR += width
            }
        }
    }

    /**
     * Needs at least one child, because dividing by a zero childCount throws. Call populateViews
     * before the first measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val childCount = childCount
        val width = measuredWidth / childCount
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            // Each child is measured exactly to the slot onLayout gives it.
            getChildAt(i).measure(widthSpec, heightSpec)
        }
    }

    fun createPassnumberView(index: Int): View {
        val layoutInflater = LayoutInflater.from(context)
        val binding = PassNumberChangeBinding.inflate(layoutInflater, this, false)
        val textInputEditText = binding.inputTextView

        resetEntry(binding)

        textInputEditText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // The requestFocus below re-enters this listener with index 0, which takes the
                // else branch.
                if (index > 0 && isPasscodeFilled()) {
                    // While every field is blank, always focus on the first input
                    passnumberViews[0]?.inputTextView?.requestFocus()
                } else {
                    // else focus on the current field
                    cursor = index
                    // Focusing an input that holds a digit clears it. Later inputs are then locked
                    // by lockSubsequentViews.
                    if (passcodeChars[cursor] != 95) {
                        passcodeChars[cursor] = 95  // Clear the existing char in the char array, set to 95 to represent empty
                        val input = view as TextInputEditText
                        input.setText(context.getString(R.string.change_passnumber_empty))

                        input.announceForAccessibility("One character deleted, Enter the ${formatPosition(index + 1)} digit for your new pass number")
                    }
                    passnumberSelectedListener?.onPasscodeEdited()
                    lockSubsequentViews()
                }
            }
        }

        // Only ACTION_DOWN of a digit key is consumed. The digit goes to cursor, which focus has
        // set to this input.
        textInputEditText.setOnKeyListener { view, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.number.isDigit()) {
                inputDigit(event.number.digitToInt())
                true
            } else {
                false
            }
        }

        // Runs once per input at creation. It only reaches a listener that was set before
        // populateViews.
        if (!AccessibilityUtils.isAccessibilityEnabled(context)) {
            passnumberSelectedListener?.onPasscodeEdited()
        }

        ViewCompat.setAccessibilityDelegate(
            textInputEditText,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    info.setRoleDescription("Edit Box")

                    // Node info is rebuilt on request, so the phrasing follows deleting at that
                    // moment.
                    if (deleting) {
                        info.contentDescription =
                            "One character deleted, Enter the ${formatPosition(index + 1)} digit for your new pass number"
                        host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                    } else {
                        info.contentDescription =
                            "Enter the ${formatPosition(index + 1)} digit for your new pass number"
                    }

                    info.isFocusable = true
                    info.isImportantForAccessibility = true
                    info.setScreenReaderFocusable(true)
                }
            })

        ViewCompat.setAccessibilityDelegate(binding.passNumberLayout,
            object : AccessibilityDelegateCompat() {
                override fun onRequestSendAccessibilityEvent(
                    host: ViewGroup,
                    child: View,
                    event: AccessibilityEvent,
                ): Boolean {
                    if (event.eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER || event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                        deleting = false
                    }
                    return super.onRequestSendAccessibilityEvent(host, child, event)
                }
            })

        // Only the spoken label changes. A null command keeps the default click handling.
        ViewCompat.replaceAccessibilityAction(
            textInputEditText,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            "activate",
            null
        )

        assignInputId(textInputEditText, index)

        updateInputType(textInputEditText)

        // Collate the inputs within the map
        passnumberViews[index] = binding

        // The binding is registered before the root is returned for addView.
        return binding.root
    }

    /**
     * Both types use the number keyboard. The password variation masks the digits.
     */
    fun updateInputType(inputTextView: TextInputEditText) {
        inputTextView.inputType = if (showPassnumber) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
        }
    }

    /**
     * Tests whether or not the fields are empty.
     *
     * @return true if there are no fields or every field is blank, false otherwise.
     */
    fun isPasscodeFilled(): Boolean {
        // isPasscodeFilled is true when there are no inputs or every input is blank.
        if (passnumberViews.isEmpty()) {
            return true
        }

        passnumberViews.forEach { (_, passcodeView) ->
            if (!passcodeView.inputTextView.text.isNullOrBlank()) {
                return false
            }
        }

        return true
    }

    /**
     * @param passnumberView The [PassNumberChangeBinding] to be filled.
     * @param passnumber The passcode value.
     */
    fun fillEntry(
        passnumberView: PassNumberChangeBinding,
        passnumber: Int,
    ): PassNumberChangeBinding {
        passnumberView.inputTextView.setText(passnumber.toString())

        deleting = false

        return passnumberView
    }

    /**
     * @param passnumberView The [PassNumberChangeBinding] to be filled.
     * @param position passcode character index [passcodeChars]
     */
    fun onEntryFilled(
        passnumberView: PassNumberChangeBinding,
        position: Int,
    ) {
        // Only positions before cursor are written. inputDigit's pre-increment index always
        // qualifies.
        if (position <= cursor - 1) {
            fillEntry(passnumberView, passcodeChars[position])
        }

        // Check if the passcodeChars array is fully filled
        if (cursor == passcodeLength) {
            // Check if there are still any 95s in passcodeChars (representing missing digits)
            if (!passcodeChars.contains(95)) {
                // The listener gets passcodeChars itself, so later edits to this array are visible
                // through it.
                passnumberSelectedListener?.onPasscodeEntered(passcodeChars) // Pass the complete passcode
                lockSubsequentViews()
            }
        }
    }

    /**
     * Fills a Views input text with an empty string and optionally focuses on it.
     *
     * @param passnumberView The view to be reset.
     * @param focus Should the view receive input focus?.
     */
    fun resetEntry(passnumberView: PassNumberChangeBinding?, focus: Boolean = false): Unit? {
        // Returns null when the binding is null. The soft keyboard stays hidden, so digits arrive
        // through key events.
        return passnumberView?.inputTextView?.run {
            showSoftInputOnFocus = false
            setText(context.getString(R.string.change_passnumber_empty))

            if (focus) {
                focusInput(this)
            }
        }
    }

    /**
     * Acts only if some slot holds a digit. It clears from cursor - 1 down to 0, so with cursor 6
     * it clears 5 through 0.
     */
    fun handleCompletedPasscode() {
        if (passcodeChars.size == passcodeLength && passcodeChars.any { it != 95 }) {
            // Nothing to clear
            if (cursor == 0) {
                return
            }
            // Reset each input field to empty
            while (cursor > 0) {
                cursor--
                val view = passnumberViews[cursor]
                resetEntry(view)
                passcodeChars[cursor] = 95  // Clear chars, empty position 95
            }
            // Focus the first entry
            passnumberViews[0]?.let { focusInput(it.inputTextView) }
        }
    }

    /**
     * Only indices after cursor are visited, so with cursor 2 and length 6 that is 3, 4 and 5.
     * onFieldsLocked fires once per input that is emptied.
     */
    fun lockSubsequentViews() {
        var nextPosition = cursor
        for (i in 0 until passcodeLength) {
            nextPosition += 1 // Move to the next position
            if (nextPosition < passcodeLength) {
                passnumberViews[nextPosition]?.let { passNumberChangeBinding ->
                    // Check if a digit has already been entered in this field
                    val currentText = passNumberChangeBinding.inputTextView.text

                    if (currentText != null && currentText.toString() != context.getString(R.string.change_passnumber_empty)) {
                        passNumberChangeBinding.inputTextView.isFocusable = false
                        passNumberChangeBinding.inputTextView.isFocusableInTouchMode = false
                        passNumberChangeBinding.inputTextView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

                        passNumberChangeBinding.inputTextView.setText(context.getString(R.string.change_passnumber_empty))

                        passnumberSelectedListener?.onFieldsLocked()
                    }
                }
            }
        }
    }

    fun focusInput(editText: TextInputEditText): TextInputEditText {
        // requestFocus has no effect on a view that isn't focusable, so focusability is restored
        // first.
        setFocusable(editText)

        return editText.apply {
            requestFocus()
        }
    }
}
