/*
 * Text view whose constructor passes itself and its XML attributes to applyCustomFont, using the
 * customFont entry of the CustomTextView styleable.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import co.uk.Nationwide.Mobile.R
import app.ui.FontLoader.applyCustomFont

class CustomTextView : AppCompatTextView {
    /**
     * The default style is the platform textViewStyle attribute.
     */
    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = android.R.attr.textViewStyle
    ) : super(context, attrs, defStyleAttr) {
        applyCustomFont(this, context, attrs, R.styleable.CustomTextView, R.styleable.CustomTextView_customFont)
    }
}
