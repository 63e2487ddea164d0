/*
 * Combines a labelled text input layout and a dropdown view, inflated from TextInputBinding, into
 * one form field. Item clicks pass through dispatchItemClick, which wraps the caller's listener in
 * ClickTracer tracing, and then through notifyItemClick, which clears focus afterwards. setError
 * and setDisabled keep the colours consistent: an error forces the field enabled, and disabling
 * clears any error before painting the disabled background. Requesting focus also opens the
 * drop-down list.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.ListAdapter
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.TextInputBinding
import co.uk.Nationwide.Mobile.R
import app.res.TextInputAccessibilityDelegate
import app.net.ClickTracer

/**
 * Label, description and hint are read from the R.styleable.dropDown attributes, and the
 * field starts with default, non-error colours.
 */
class DropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding = TextInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Runs the caller's listener first and only then clears focus, so the listener still sees the
     * field focused.
     */
    private fun notifyItemClick(
        onItemClickListener: AdapterView.OnItemClickListener,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        onItemClickListener.onItemClick(parent, view, position, id)
        // Allow the field to lose focus to happen only when a user has selected an item from the spinner
        clearFocus()
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // showDropDown is posted to the dropdown's message queue rather than run inside the focus
        // request. It is posted even when the focus request fails.
        binding.dropdown.post {
            // Show the drop down on requestFocus
            binding.dropdown.showDropDown()
        }

        return super.requestFocus(direction, previouslyFocusedRect)
    }

    fun <T> setAdapter(adapter: T) where T : ListAdapter, T : Filterable {
        binding.dropdown.setAdapter(adapter)
    }

    /**
     * Sets the same text on the container and on the inner dropdown, so accessibility services
     * read it on either view.
     */
    fun setContentDescriptionForSelectedItem(selectedAccount: String) {
        this.contentDescription = selectedAccount
        binding.dropdown.contentDescription = selectedAccount
    }

    fun setDescription(@StringRes description: Int) {
        val stringValue = this.context.getString(description)

        this.setDescription(stringValue)
    }

    fun setDescription(description: String?) {
        // Null, empty or whitespace-only text hides the label as GONE, so it takes no space
        // instead of showing a blank line.
        if (description.isNullOrBlank()) {
            binding.label.visibility = GONE
        } else {
            binding.label.visibility = VISIBLE
            binding.label.text = description
        }
    }

    /**
     * Passing false only re-enables the views. It does not restore the default box colour;
     * setError(null) does that.
     */
    fun setDisabled(shouldDisable: Boolean) {
        binding.hint.isEnabled = !shouldDisable
        binding.label.isEnabled = !shouldDisable
        binding.textInputLayout.isEnabled = !shouldDisable

        if (shouldDisable) {
            // Clearing the error first resets the colours to defaults, and then the disabled
            // background overrides the default box colour. In the reverse order the default
            // background would win.
            setError(null)

            binding.textInputLayout.setBoxBackgroundColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.disabledBoxBackground
                )
            )
        }
    }

    /**
     * Non-null text is shown in the TextInputLayout error and the errorView, and the text turns
     * the error colour. Null restores the default colours and clears both error displays.
     */
    fun setError(throwable: String?) {
        if (throwable != null) {
            // The views are re-enabled first so that an error on a disabled field stays visible.
            // setDisabled(false) never calls setError, so this cannot recurse.
            setDisabled(false)

            binding.textInputLayout.placeholderTextColor = ColorStateList.valueOf(
                this.context.getColor(
                    R.color.errorText
                )
            )
            binding.textInputLayout.setEndIconTintList(
                ColorStateList.valueOf(
                    this.context.getColor(
                        R.color.errorIcon
                    )
                )
            )
            binding.textInputLayout.setBoxBackgroundColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.errorBoxBackground
                )
            )
            binding.textInputLayout.error = throwable
            binding.dropdown.setTextColor(ContextCompat.getColor(this.context, R.color.errorText))
            binding.errorView.setError(throwable)
        } else {
            // Default colours come from colour state lists and can vary with view state, whereas
            // the error colours above are single fixed values.
            binding.textInputLayout.placeholderTextColor =
                context.resources.getColorStateList(R.color.defaultText, context.theme)
            binding.textInputLayout.setEndIconTintList(
                context.resources.getColorStateList(
                    R.color.defaultIcon,
                    context.theme
                )
            )
            binding.textInputLayout.setBoxBackgroundColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.defaultBoxBackground
                )
            )
            binding.textInputLayout.error = null
            binding.dropdown.setTextColor(
                context.resources.getColorStateList(
                    R.color.defaultText,
                    context.theme
                )
            )
            binding.errorView.setError(null)
        }
    }

    fun setHint(@StringRes hint: Int) {
        this.setHint(this.context.getString(hint))
    }

    fun setHint(hint: String?) {
        binding.textInputLayout.placeholderText = hint
        binding.dropdown.hint = hint
    }

    fun setLabel(@StringRes label: Int) {
        val stringValue = this.context.getString(label)

        this.setLabel(stringValue)
    }

    fun setLabel(label: String) {
        binding.hint.text = label
    }

    /**
     * Overridden without calling super, so focus listeners watch the inner dropdown and the
     * container itself never receives one.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        binding.dropdown.onFocusChangeListener = onFocusChangeListener
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        // Every click from the dropdown is routed through dispatchItemClick with the caller's
        // listener captured; a later call replaces this one.
        binding.dropdown.setOnItemClickListener { parent, view, position, id ->
            dispatchItemClick(onItemClickListener, parent, view, position, id)
        }
    }

    /**
     * With an adapter of 3 items, index 2 shows item 2's toString(). Index 3, index -1 or a
     * missing adapter leaves the text empty.
     */
    fun setPreselectedValue(index: Int) {
        var value = ""

        if (binding.dropdown.adapter != null && index >= 0 && index < binding.dropdown.adapter.count) {
            value = binding.dropdown.adapter.getItem(index).toString()
        }

        binding.dropdown.setText(value, false)
    }

    private fun dispatchItemClick(
        onItemClickListener: AdapterView.OnItemClickListener,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // Tracing ends in finally, so it stops even when the listener throws, and the exception
        // still propagates.
        ClickTracer.startTracing(view, position)
        try {
            notifyItemClick(onItemClickListener, parent, view, position, id)
        } finally {
            ClickTracer.stopTracing()
        }
    }

    init {
        binding.dropdown.setDropDownBackgroundResource(R.drawable.drop_down_background)

        val layout = binding.textInputLayout

        layout.setTextInputAccessibilityDelegate(TextInputAccessibilityDelegate(layout))

        // attrs defaults to null, in which case all three strings below read as null.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.dropDown)

        try {

            val dropdownLabel = typedArray.getString(R.styleable.dropDown_dropDownLabel)
            val dropdownDescription = typedArray.getString(R.styleable.dropDown_dropDownDescription)
            val dropdownHint = typedArray.getString(R.styleable.dropDown_dropDownHint)

            // A missing label leaves the inflated hint text untouched. A missing description hides
            // the label, and a missing hint clears the placeholder.
            if (dropdownLabel != null) {
                setLabel(dropdownLabel)
            }

            setDescription(dropdownDescription)
            setHint(dropdownHint)
            // Starts the field in the non-error state with default colours, whatever the inflated
            // layout set.
            setError(null)
        } finally {
            // recycle runs in finally, so the TypedArray is released even when one of the setters
            // throws.
            typedArray.recycle()
        }
    }
}
