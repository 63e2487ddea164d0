/*
 * Button whose constructor passes itself and its XML attributes to applyCustomFont, using the
 * customFont entry of the CustomTextView styleable.
 */
package com.evdedex.lpdatepicker.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import co.uk.Nationwide.Mobile.R as AppR
import androidx.appcompat.widget.AppCompatButton
import app.ui.FontLoader.applyCustomFont

class CustomButton : AppCompatButton {
    @JvmOverloads
    constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.buttonStyle
    ) : super(context, attrs, defStyleAttr) {
        applyCustomFont(
            this,
            context,
            attrs,
            AppR.styleable.CustomTextView,
            AppR.styleable.CustomTextView_customFont
        )
    }
}
