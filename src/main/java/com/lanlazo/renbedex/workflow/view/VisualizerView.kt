/*
 * Draws one filled, anti-aliased circle centred in the view, with its radius and opacity animated
 * toward targets derived from a level between 0 and 1. Callers pass levels to updateRadius, which
 * maps each accepted level to a pixel radius and an alpha and hands them to animateCircle.
 * animateCircle replaces any running animator with a new one. Its update listener writes radius
 * and alpha, and onDraw paints the circle at the centre computed in onLayout. reset returns the
 * circle to its small starting size at half opacity and clears active.
 */
package com.lanlazo.renbedex.workflow.view

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import kotlin.math.abs
import kotlin.math.min
import co.uk.Nationwide.Mobile.R

class VisualizerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        private const val ANIM_DURATION = 100L
        private const val INITIAL_RADIUS_SCALE = 0.05f
        private const val INITIAL_ALPHA = 127
    }

    private var centerX = 0.0f
    private var centerY = 0.0f
    private var radius = 0.0f
    /**
     * Last targets passed to animateCircle, used as the next animation's start, so each animation
     * begins at the previous target rather than the value currently drawn.
     */
    private var startRadius = 0.0f
    private var alpha = 0
    private var startAlpha = 0
    /**
     * Last level accepted by updateRadius, against which new levels are compared.
     */
    private var normalizedRadius = 0.0f
    /**
     * True from an animation's start until it ends or is cancelled, and read by updateRadius to
     * skip levels while the circle is moving.
     */
    private var animating = false
    internal var active = false
        private set

    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
    }
    private var animator: ValueAnimator = ValueAnimator()
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            animating = true
        }

        override fun onAnimationEnd(animation: Animator) {
            animating = false
        }

        override fun onAnimationCancel(animation: Animator) {
            animating = false
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }
    /**
     * The keys must match the PropertyValuesHolder names in animateCircle, and Alpha is read as
     * Int because it is built with ofInt.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        radius = animation.getAnimatedValue("Radius") as Float
        alpha = animation.getAnimatedValue("Alpha") as Int
        invalidate()
    }

    var forceVisualization = resources.getBoolean(R.bool.visualizerForceVisualizationDefault)

    @field:ColorInt
    var circleColor: Int = context.getColor(R.color.visualizerCircleColor)
        set(color) {
            field = color
            paint.color = color
            postInvalidate()
        }

    /**
     * The property initializer bypasses the setter, so assigning circleColor here is what first
     * gives paint its colour; styled attributes override the resource defaults.
     */
    init {
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.visualizerView, defStyleAttr, defStyleRes)
        try {
            circleColor =
                a.getColor(R.styleable.visualizerView_circleColor, context.getColor(R.color.visualizerCircleColor))
            forceVisualization = a.getBoolean(
                R.styleable.visualizerView_forceVisualization,
                a.resources.getBoolean(R.bool.visualizerForceVisualizationDefault),
            )
        } finally {
            a.recycle()
        }
    }

    fun cancelAnimation() {
        if (animator.isRunning) {
            animator.cancel()
        }
        // cancel runs before the listeners are removed, so onAnimationCancel still resets
        // animating.
        animator.removeUpdateListener(updateListener)
        animator.removeListener(animatorListener)
    }

    fun animateCircle(newRadius: Float, newAlpha: Int) {
        cancelAnimation()

        animator = ValueAnimator
            .ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("Radius", startRadius, newRadius),
                PropertyValuesHolder.ofInt("Alpha", startAlpha, newAlpha),
            ).apply {
                duration = ANIM_DURATION
                addUpdateListener(updateListener)
                addListener(animatorListener)
                start()
            }

        // Recorded after start, so the next call animates from these targets.
        startRadius = newRadius
        startAlpha = newAlpha
    }

    fun reset() {
        radius = 0.0f
        alpha = 0
        normalizedRadius = 0.0f
        // Integer division applies: in a 200x101 view min is 101, halved to 50, giving a radius of
        // 2.5 px at alpha 127.
        animateCircle(INITIAL_RADIUS_SCALE * (min(width, height) / 2), INITIAL_ALPHA)
        active = false
    }

    @JvmOverloads
    fun updateRadius(
        normalizedRadius: Float,
        radiusGain: Float = 2.5f,
        alphaGain: Float = 5f,
    ): Boolean {
        require(normalizedRadius <= 1f) { "Normalized radius must be below or equal 1.0" }
        require(normalizedRadius >= 0f) { "Normalized radius must be above or equal 0.0" }
        require(radiusGain >= 0f) { "Radius gain must be above or equal 0.0" }
        require(alphaGain >= 0f) { "Alpha gain must be above or equal 0.0" }

        // Update only on a noticeable change while no animation runs, or always when forced
        if (!abs(this.normalizedRadius - normalizedRadius).let {
                it < 0.05f
            } && !animating || forceVisualization
        ) {
            this.normalizedRadius = normalizedRadius

            // Levels at or below 0.05 keep the starting size, and gain scaling is capped at the
            // full half-size.
            val radiusScale = if (normalizedRadius <= INITIAL_RADIUS_SCALE) {
                INITIAL_RADIUS_SCALE
            } else {
                min(normalizedRadius * radiusGain, 1.0f)
            }
            // Example: level 0.2 with gain 2.5 gives scale 0.5, and a 300x200 view gives 0.5 * 100
            // = 50 px.
            val newRadius = radiusScale * (
                min(
                    width,
                    height,
                ) / 2
                )
            val alpha = normalizedRadius * alphaGain
            // Example: level 0.15 times 5 is 0.75, giving 191; 0.1 gives 0.5 and falls back to
            // 127.
            val newAlpha = when {
                alpha <= 0.5f -> INITIAL_ALPHA
                alpha >= 1.0f -> 255
                else -> (alpha * 255).toInt()
            }

            animateCircle(newRadius, newAlpha)
            active = true
            return true
        }

        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so its update listener no longer invalidates a detached view.
        cancelAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.alpha = alpha
        canvas.drawCircle(centerX, centerY, radius, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centre in the view's own coordinates, from its laid-out size.
        centerX = (right - left) / 2f
        centerY = (bottom - top) / 2f
    }
}
