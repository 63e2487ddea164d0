/*
 * A MaterialButton that shows its icon layered onto a background drawable and tinted with the
 * quick action colour. The icon and a margin are read from styled attributes at construction. The
 * container later calls applyLayout, which moves the layered icon to the start or the top and sets
 * size, weight and trailing margin to suit a vertical or horizontal row.
 */
package uk.co.zaldarix.mobile.core.design.quickactions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import co.uk.Nationwide.Mobile.R

class QuickActionsView(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs, R.attr.quickActionsViewStyle) {

    var layeredIcon: Drawable? = null
    var margin = 0

    init {
        val attrIds = R.styleable.quickActionsView
        val attributes = context.obtainStyledAttributes(attrs, attrIds, 0, 0)
        val drawable: Drawable?
        try {
            drawable = attributes.getDrawable(R.styleable.quickActionsView_icon)
            val marginString = attributes.getString(R.styleable.quickActionsView_margin)
            // The margin is read as a string and stripped to digits and dots, so "12dp" becomes 12
            // and is then converted from dips to pixels; a missing attribute gives 0.
            val numericString = marginString?.filter { it.isDigit() || it == '.' } ?: "0"
            margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                numericString.toFloat(),
                resources.displayMetrics
            ).toInt()
        } finally {
            attributes.recycle()
        }
        setQuickActionIcon(drawable)
    }

    fun applyLayout(isVertical: Boolean, addMargin: Boolean) {
        if (isVertical) {
            setCompoundDrawablesWithIntrinsicBounds(layeredIcon, null, null, null)
            (layoutParams as LinearLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                if (addMargin) setMargins(0, 0, 0, margin)
            }
            gravity = Gravity.CENTER_VERTICAL
        } else {
            // In a row the icon sits above the text, as it does after construction.
            setCompoundDrawablesWithIntrinsicBounds(null, layeredIcon, null, null)
            (layoutParams as LinearLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // A width of 0 with a weight of 1 splits the row's width equally among the
                // buttons.
                width = 0
                weight = 1f
                if (addMargin) setMargins(0, 0, margin, 0)
            }
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    fun replaceLayer(layerDrawable: LayerDrawable, layerId: Int, newIcon: Drawable?): LayerDrawable {
        layerDrawable.setDrawableByLayerId(layerId, newIcon)
        return layerDrawable
    }

    fun setQuickActionIcon(@DrawableRes iconRes: Int) {
        setQuickActionIcon(AppCompatResources.getDrawable(context, iconRes))
    }

    private fun setQuickActionIcon(icon: Drawable?) {
        val background: LayerDrawable = AppCompatResources.getDrawable(
            context,
            R.drawable.quick_action_icon_background
        ) as LayerDrawable

        // The tinted icon replaces the quickActionIconLayer layer, and the result is kept in
        // layeredIcon so that applyLayout can reposition it later.
        icon?.setTint(ContextCompat.getColor(context, R.color.quickActionIconTint))
        this.layeredIcon = replaceLayer(background, R.id.quickActionIconLayer, icon)
        setCompoundDrawablesWithIntrinsicBounds(null, this.layeredIcon, null, null)
    }
}
