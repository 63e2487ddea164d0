package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * One day cell of a month page; its state shows through isSelected and isEnabled.
 */
class LPCustomDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }
}
