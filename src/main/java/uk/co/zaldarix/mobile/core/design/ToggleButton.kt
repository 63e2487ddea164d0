/*
 * A Material button that shows the toggle_checked drawable as its icon while checked and no icon
 * otherwise. The two-argument constructor takes its default style from the theme attribute
 * toggleButtonStyle.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import co.uk.Nationwide.Mobile.R

/**
 * A MaterialButton that shows an icon while checked.
 */
class ToggleButton : MaterialButton {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, R.attr.toggleButtonStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    override fun setChecked(checked: Boolean) {
        // The icon is swapped before super.setChecked, so it already matches the new state when
        // the checked change is applied; unchecking sets the icon to null.
        val tickIcon =
            if (checked) {
                ResourcesCompat.getDrawable(resources, R.drawable.toggle_checked, null)
            } else {
                null
            }
        icon = tickIcon
        super.setChecked(checked)
    }
}
