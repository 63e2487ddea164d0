/*
 * A LinearLayout that picks its orientation when attached and has each QuickActionsView child lay
 * itself out to match.
 */
package uk.co.zaldarix.mobile.core.design.quickactions

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.LinearLayout

class QuickActionsContainer(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateOrientation()
    }

    // Stack the actions vertically when the font or display is scaled up
    fun updateOrientation() {
        val displayMetrics = resources?.displayMetrics
        // For example, a densityDpi of 480 over a stable 420 gives about 1.14, which is above 1,
        // so the row turns vertical.
        val isVertical = resources.configuration.fontScale > 1.0 ||
                displayMetrics!!.densityDpi / DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat() > 1.0
        orientation = if (isVertical) VERTICAL else HORIZONTAL
        if (childCount == 1) {
            return
        }
        for (i in 0 until childCount) {
            val quickActionsView = getChildAt(i) as? QuickActionsView
            // Every child except the last gets a margin toward the next one.
            quickActionsView?.applyLayout(isVertical, i < childCount - 1)
        }
    }
}
