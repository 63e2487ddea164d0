package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.use
import com.google.android.material.button.MaterialButton
import app.binding.KeypadBinding
import app.res.ButtonClickListener
import co.uk.Nationwide.Mobile.R

class Keypad @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = KeypadBinding.inflate(LayoutInflater.from(context), this)

    private var keypadClickListener: ButtonClickListener? = null

    init {
        // Listeners are attached before the attributes are read, so keyDot's clickability ends up
        // set by setFnButtonIcon.
        initButtons()

        // use recycles the TypedArray even if reading fails.
        context.obtainStyledAttributes(attrs, R.styleable.Keypad).use {
            val fnButtonIcon = it.getDrawable(R.styleable.Keypad_fnBtnIcon)
            val fnButtonDescription = it.getString(R.styleable.Keypad_fnBtnDescription)

            setFnButtonIcon(fnButtonIcon)
            // A missing description becomes an empty string rather than null.
            setFnButtonContentDescription(fnButtonDescription ?: "")
        }
    }

    fun setOnKeypadClickListener(listener: ButtonClickListener) {
        keypadClickListener = listener
    }

    fun initButtons() {
        // the position in this list is the digit the button sends
        listOf(
            binding.keyZero,
            binding.keyOne,
            binding.keyTwo,
            binding.keyThree,
            binding.keyFour,
            binding.keyFive,
            binding.keySix,
            binding.keySeven,
            binding.keyEight,
            binding.keyNine,
        ).forEachIndexed { digit, button ->
            button.setOnClickListener {
                keypadClickListener?.onButtonClick(KeypadKey.KeypadNumber(digit))
            }
        }

        binding.keyDot.setOnClickListener {
            // keyDot sends clear only while it has an icon, because setFnButtonIcon ties
            // isClickable to the drawable.
            if (binding.keyDot.isClickable) {
                keypadClickListener?.onButtonClick(KeypadKey.KeypadClear)
            }
        }

        binding.keyBackspace.setOnClickListener {
            keypadClickListener?.onButtonClick(KeypadKey.KeypadBackspace)
        }
    }

    fun setFnButtonIcon(drawable: Drawable?) {
        (binding.keyDot as MaterialButton).icon = drawable
        // With no icon, keyDot is neither clickable nor focusable.
        binding.keyDot.isClickable = drawable != null
        binding.keyDot.isFocusable = drawable != null
    }

    fun setFnButtonContentDescription(description: String) {
        binding.keyDot.contentDescription = description
    }
}
