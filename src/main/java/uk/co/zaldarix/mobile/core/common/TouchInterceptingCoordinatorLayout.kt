/*
 * Extends CoordinatorLayout for inflation from XML. Neither constructor parameter has a default,
 * so @JvmOverloads generates only the two-argument constructor. Every touch event, null or not,
 * goes straight to the CoordinatorLayout dispatch.
 */
package uk.co.zaldarix.mobile.core.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.window.TouchEventListener

class TouchInterceptingCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : CoordinatorLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)

        return super.dispatchTouchEvent(ev)
    }

    // The listener is accepted but not kept.
    fun setTouchEventListener(touchEventListener: TouchEventListener) {
    }
}
