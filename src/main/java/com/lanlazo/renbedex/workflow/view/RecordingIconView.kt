/*
 * A text view that can carry an icon, scaled to a square the size of its text, to the left of its
 * text, and that acts as a recording indicator. The constructor reads the animation, icon, padding
 * and visibility from XML attributes through the same setters callers use. show() makes the view
 * visible, starts the animation and announces the start; hide() cancels the animation, announces
 * the stop and restores the visibility that was last set from outside. savedVisibility holds that
 * outside visibility: show() and hide() call super.setVisibility so they never change it. The
 * running flag decides whether getAnimation reports the animation.
 */
package com.lanlazo.renbedex.workflow.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.textview.MaterialTextView
import co.uk.Nationwide.Mobile.R

class RecordingIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Kept even while stopped so every show() can start it again; filled from the animation
     * attribute or from setAnimation.
     */
    private var animation: Animation? = null
    /**
     * True between show() and hide(); only then does getAnimation return the animation.
     */
    private var running = false
    @DrawableRes
    var drawableId: Int = 0
        set(@DrawableRes id) {
            field = id
            // An id of 0 clears the icon; any other id is loaded and passed through the drawable
            // setter, which scales it.
            drawable = if (id != 0) {
                AppCompatResources.getDrawable(context, id)
            } else {
                null
            }
        }
    var drawable: Drawable? = null
        set(value) {
            // The icon becomes a square matching the text size. A null value removes the icon
            // set earlier through this property.
            setScaledCompoundDrawable(value)
            // setScaledCompoundDrawable does nothing for null, so the icon is removed here, and
            // only when one was set before.
            if (value == null && field != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            field = value
            postInvalidate()
        }
    var drawablePadding: Int = resources.getDimension(R.dimen.defaultDrawablePadding).toInt()
        set(value) {
            field = value
            // Becomes the gap in pixels between the icon and the text.
            compoundDrawablePadding = value
        }
    /**
     * The visibility last set from outside, through the attribute or setVisibility, which hide()
     * returns to.
     */
    private var savedVisibility = 0

    init {
        // The typed array is recycled in the finally block even if reading an attribute throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.RecordingIconView, defStyleAttr, defStyleRes)
            .also { a ->
                try {
                    val animationId = a.getResourceId(
                        R.styleable.RecordingIconView_animation,
                        0
                    )
                    animation = if (animationId != 0) {
                        AnimationUtils.loadAnimation(context, animationId)
                    } else {
                        null
                    }
                    a.getResourceId(
                        R.styleable.RecordingIconView_drawable,
                        0
                    ).also { drawableId = it }

                    drawablePadding = a.getDimension(
                        R.styleable.RecordingIconView_drawablePadding,
                        a.resources.getDimension(R.dimen.defaultDrawablePadding)
                    ).toInt()
                    // The fallback 1 maps to INVISIBLE, so without the attribute the view stays
                    // hidden until show() is called.
                    savedVisibility = visibilityFromAttr(
                        a.getInt(
                            R.styleable.RecordingIconView_visibility,
                            1
                        )
                    )
                    // This goes through the overridden setVisibility, which stores the same value
                    // in savedVisibility again.
                    visibility = savedVisibility
                } finally {
                    a.recycle()
                }
            }
    }

    // Maps the visibility attribute's value to a View visibility constant.
    internal fun visibilityFromAttr(value: Int): Int {
        // For example 0 gives VISIBLE, 1 gives INVISIBLE, and 2 or -1 both give GONE.
        return when (value) {
            0 -> View.VISIBLE
            1 -> View.INVISIBLE
            else -> View.GONE
        }
    }

    /**
     * Draws the drawable to a bitmap and scales it to textSize by textSize pixels; a 48 by 48 icon
     * with a 42.7 px text size becomes 42 by 42, since toInt drops the fraction. Null input leaves
     * the current icon in place.
     */
    private fun setScaledCompoundDrawable(value: Drawable?) {
        val textSize = textSize.toInt()
        value?.toBitmap()?.also {
            setCompoundDrawablesWithIntrinsicBounds(
                BitmapDrawable(
                    resources,
                    Bitmap.createScaledBitmap(it, textSize, textSize, true)
                ),
                null,
                null,
                null
            )
        }
    }

    internal fun show() {
        // Calls super so savedVisibility keeps the outside value for hide() to restore.
        super.setVisibility(View.VISIBLE)
        running = true
        animation?.also {
            startAnimation(it)
        }
        announceForAccessibility(resources.getString(R.string.recordingStarted))
    }

    internal fun hide() {
        // Restores the visibility last set from outside without overwriting it.
        super.setVisibility(savedVisibility)
        running = false
        animation?.also {
            // Cancelling stops it and reset rewinds it, so the next show() plays it from the
            // start.
            it.cancel()
            it.reset()
        }
        announceForAccessibility(resources.getString(R.string.recordingStopped))
    }

    override fun getAnimation(): Animation? {
        // While stopped, callers asking the view see no animation, though it is still held for the
        // next show().
        if (running) {
            return animation
        }
        return null
    }

    override fun setAnimation(value: Animation?) {
        super.setAnimation(value)
        // Also stored here, so the next show() starts the new animation; null means show() starts
        // none.
        animation = value
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawable field holds the unscaled icon, so it can be scaled again whenever the
        // view's size changes.
        setScaledCompoundDrawable(drawable)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Recorded so hide() can go back to this value after a show().
        savedVisibility = visibility
    }
}
