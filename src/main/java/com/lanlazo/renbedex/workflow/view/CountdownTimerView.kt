/*
 * Cycles a text view through a list of strings on the main thread, showing each for an equal share
 * of a total duration and then clearing the text. The constructor reads the labels, duration and
 * animation from styled attributes. start posts a tick that shows the current label, runs the
 * animation, announces the label for accessibility and schedules the next tick. labelIndex is the
 * shared state: -1 means idle, and while it is 0 or more the setters for labels, duration and
 * animation ignore new values.
 */
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.google.android.material.textview.MaterialTextView
import co.uk.Nationwide.Mobile.R

/**
 * Custom View that displays a [List] of [labels] on the screen, one after another, spread over [duration] milliseconds.
 */
class CountdownTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = R.attr
    .materialTextViewStyle, @StyleRes defStyleRes: Int = R.style
    .Widget_MaterialComponents_TextView) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Bound to the main looper, so every tick runs on the UI thread; removing all of its callbacks
     * is how stop and detaching cancel pending ticks.
     */
    private val handler: Handler
    private var currentAnimation: Animation? = null
    /**
     * Index of the label shown on the next tick, or -1 when the view is not running.
     */
    private var labelIndex = -1

    private val tickRunnable = Runnable { showLabel(this) }
    var labels: List<String> = listOf()
        set(value) {
            // Ignored while running, so the interval in use cannot change partway through a
            // sequence.
            if (labelIndex > -1) return
            field = value
            // Integer division: a duration of 2000 ms over 3 labels gives 666 ms per label.
            delayInterval = if (field.isNotEmpty()) duration / field.size else 0
        }

    /**
     * Specify the time in milliseconds, e.g. "2000" for two seconds
     */
    var duration: Int =
            resources.getInteger(R.integer.gc_timer_default_duration)
        set(timeInMillis) {
            if (labelIndex > -1) return
            field = timeInMillis
            delayInterval = if (labels.isNotEmpty()) field / labels.size else 0
        }

    // Declared before init, so the value computed there is kept once construction has finished
    var delayInterval: Int = 0
        private set

    init {
        handler = Handler(Looper.getMainLooper())

        val styledAttributeSet = context.theme.obtainStyledAttributes(
          attrs,
          R.styleable.CountdownTimerView,
          defStyleAttr,
          defStyleRes)

        try {
            val labelsArray = styledAttributeSet.getTextArray(R.styleable.CountdownTimerView_labels)

            // The array is null when the attribute is absent; an empty list keeps delayInterval at
            // 0.
            labels = if (labelsArray != null) {
                labelsArray.map { it.toString() }
            } else {
                listOf()
            }

            // Set after labels, so this setter divides by the final label count.
            duration = styledAttributeSet.getInt(R.styleable.CountdownTimerView_duration,
              styledAttributeSet.resources.getInteger(R.integer.gc_timer_default_duration))

            @AnimRes val textAnimation = styledAttributeSet.getResourceId(R.styleable.CountdownTimerView_animation, 0)

            if (textAnimation != 0) {
                setAnimation(textAnimation)
            }

        } finally {
            styledAttributeSet.recycle()
        }

    }

    override fun setAnimation(animation: Animation?) {
        super.setAnimation(animation)
        // Kept in a separate field so getAnimation returns what was set here, which showLabel
        // reads on each tick.
        currentAnimation = animation
    }

    override fun getAnimation(): Animation? {
        return currentAnimation
    }
    fun setAnimation(@AnimRes animation: Int) {
        if (labelIndex > -1) return
        // Stores the loaded animation for showLabel to start on each tick; a resource id of 0
        // clears it.
        currentAnimation = if (animation == 0) null else AnimationUtils.loadAnimation(context, animation)
    }

    /**
     *  Set the text of this view to be the string array defined at resId
     *  @param [resId] The string array resource
     */
    fun setLabels(@ArrayRes resId: Int) {
        val strings = context.resources.getStringArray(resId)

        labels = strings.toList()
    }

    fun start() {
        if (labelIndex > -1) {
            return
        }

        labelIndex = 0
        // The first label appears at once, and later labels follow delayInterval apart.
        handler.post(tickRunnable)
    }

    fun stop() {
        if (labelIndex == -1) {
            return
        }

        labelIndex = -1
        text = null
        handler.removeCallbacksAndMessages(null)
    }

    private fun scheduleNext() {
        // Lets the index reach labels.size, so one extra tick clears the text. With 2 labels the
        // ticks show index 0, then 1, then null, and the following call sets -1.
        if (labelIndex < labels.size) {
            labelIndex++

            handler.postDelayed(tickRunnable, delayInterval.toLong())
        } else {
            labelIndex = -1
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Without this reset, a reattached view would still count as running and start would do
        // nothing.
        labelIndex = -1
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private fun showLabel(view: CountdownTimerView) {
            view.text = if (view.labelIndex < view.labels.size) view.labels[view.labelIndex] else null

            view.animation?.let {
                // Only an animation without its own duration is fitted to the interval. A
                // reversing one gets half, so with a delayInterval of 500 it takes 250 ms each
                // way.
                if (it.duration == 0L) {
                    it.duration = if (it.repeatMode == Animation.REVERSE) view.delayInterval / 2L else view.delayInterval.toLong()
                }

                view.startAnimation(it)
            }

            view.text?.let {
                view.announceForAccessibility(it)
            }

            view.scheduleNext()
        }
    }
}
