/*
 * A MaterialButton base that fades to half opacity while disabled and wraps each click listener it
 * is given. The click is first reported to analytics, labelled with the button's current text, and
 * then passed to the listener, all between the tracer's enter and exit hooks.
 */
package uk.co.zaldarix.mobile.core.design

import app.util2.Analytics
import app.util2.AnalyticsProvider
import app.util2.AnalyticsSource
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import app.net.ClickTracer

abstract class AnalyticsButton : MaterialButton {
    /**
     * Null unless the application context is an AnalyticsProvider, in which case clicks go
     * untracked.
     */
    @JvmField
    val analytics: Analytics? = (context.applicationContext as? AnalyticsProvider)?.analytics

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun drawableStateChanged() {
        // Dim the button while it is disabled
        alpha = if (isEnabled) 1.0f else 0.5f
        super.drawableStateChanged()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener { view ->
            // Click handling is bracketed by the tracer's enter/exit hooks
            ClickTracer.onClickEnter(view)
            try {
                analytics?.trackClick(AnalyticsSource.BUTTON, text.toString())
                l?.onClick(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
