// Stand-in for the capture SDK's HintView (the SDK is not served by the registry): the text telling
// the user what to do. A new hint is shown for at least the hint duration before another replaces
// it (the latest waiting one is shown next); the first hint waits for the initial delay. The
// background can be left out; reset clears the hint and anything waiting.
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val hintHandler = Handler(Looper.getMainLooper())
    private var durationMillis = 3000
    private var initialDelayMillis = 0
    private var shownAtMillis = -1L
    private var waiting: CharSequence? = null
    private var savedBackground: Drawable? = null
    private var showBackground = true
    private val showWaiting = Runnable { waiting?.let { show(it) } }

    /** False while TextView's constructor sets the first text, before this view's fields exist. */
    private var ready = false

    init {
        ready = true
    }

    fun setDuration(duration: Int) {
        durationMillis = duration.coerceAtLeast(0)
    }

    fun setInitialHintDelay(delay: Int) {
        initialDelayMillis = delay.coerceAtLeast(0)
    }

    fun setShowBackground(show: Boolean) {
        if (show == showBackground) return
        showBackground = show
        if (show) {
            background = savedBackground
        } else {
            savedBackground = background
            background = null
        }
    }

    fun reset() {
        hintHandler.removeCallbacks(showWaiting)
        waiting = null
        shownAtMillis = -1L
        super.setText("", TextView.BufferType.NORMAL)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (!ready || text.isNullOrEmpty() || text.toString() == getText()?.toString()) {
            super.setText(text, type)
            return
        }
        val now = SystemClock.uptimeMillis()
        val wait = if (shownAtMillis < 0) initialDelayMillis.toLong() else shownAtMillis + durationMillis - now
        if (wait <= 0) {
            show(text)
        } else {
            waiting = text
            hintHandler.removeCallbacks(showWaiting)
            hintHandler.postDelayed(showWaiting, wait)
            if (shownAtMillis < 0) shownAtMillis = now + wait - durationMillis
        }
    }

    private fun show(text: CharSequence) {
        waiting = null
        shownAtMillis = SystemClock.uptimeMillis()
        super.setText(text, TextView.BufferType.NORMAL)
    }
}
