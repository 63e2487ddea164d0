package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.InlineInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A labelled text input: the label, the material input layout with its edit text, and an inline
 * error row under it.
 */
open class TextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val binding: InlineInputBinding = InlineInputBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        binding.inlineError.setError(null)
    }

    val editText: TextInputEditText
        get() = binding.inputEdit

    val textInputLayout: TextInputLayout
        get() = binding.inputLayout

    val textLabel: TextView
        get() = binding.labelText

    var endIconMode: Int
        get() = binding.inputLayout.endIconMode
        set(value) {
            binding.inputLayout.endIconMode = value
        }

    /** The error shown in the inline error row; null hides the row. */
    var error: CharSequence? = null
        set(value) {
            field = value
            binding.inlineError.setError(value?.toString())
        }

    /** A field showing an error is not to be submitted. */
    val shouldWarn: Boolean
        get() = !error.isNullOrEmpty()

    fun setError(message: String?) {
        error = message
    }

    /** Readies the field for new input: no error shown, the cursor after the current text. */
    fun prepareInput() {
        error = null
        editText.setSelection(editText.text?.length ?: 0)
    }

    fun setCharCountVisible(visible: Boolean) {
        binding.inputLayout.isCounterEnabled = visible
    }

    fun setEndIconVisible(visible: Boolean) {
        binding.inputLayout.isEndIconVisible = visible
    }

    /** A disabled field takes no input; its label and text stay shown. */
    fun setDisabledState(isDisabled: Boolean) {
        binding.inputLayout.isEnabled = !isDisabled
        editText.isEnabled = !isDisabled
    }
}
