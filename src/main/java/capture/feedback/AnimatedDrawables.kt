/*
 * Starts, restarts and clears callbacks on animated vector drawables, covering both the platform
 * class and the AndroidX compat class in separate branches, because neither class extends the
 * other. Restart and clear ignore any other drawable type, while startAnimation shows such a
 * drawable as a still image.
 */
package capture.feedback

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import kotlin.jvm.JvmStatic

object AnimatedDrawables {
    @JvmStatic
    fun restartAnimation(drawable: Drawable) {
        if (drawable is AnimatedVectorDrawableCompat) {
            val compatDrawable = drawable
            // Stop then start, so the animation runs again from its first frame.
            compatDrawable.stop()
            compatDrawable.start()
        } else if (drawable is AnimatedVectorDrawable) {
            val platformDrawable = drawable
            platformDrawable.stop()
            platformDrawable.start()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun startAnimation(
        @DrawableRes resId: Int,
        context: Context,
        drawableHolder: ImageView,
        onEnd: (() -> Unit)? = null
    ) {
        // The loaded drawable decides the branch: platform class, compat class, or anything else,
        // including null.
        val animatedDrawable: Drawable? =
            AppCompatResources.getDrawable(context, resId)
        if (animatedDrawable is AnimatedVectorDrawable) {
            animatedDrawable.let {
                drawableHolder.setImageDrawable(it)
            }
            val animatedVectorDrawable: AnimatedVectorDrawable =
                animatedDrawable as AnimatedVectorDrawable
            animatedVectorDrawable.start()
            if (onEnd != null) {
                // The callback clears every callback on the drawable before it calls onEnd, so
                // onEnd fires once, and any other callbacks registered on this drawable are
                // dropped too.
                animatedVectorDrawable.registerAnimationCallback(object :
                    Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        super.onAnimationEnd(drawable)
                        animatedVectorDrawable.clearAnimationCallbacks()
                        onEnd.invoke()
                }
                })
            }
        } else if (animatedDrawable !is AnimatedVectorDrawableCompat) {
            // A null or non-animated drawable is set as it is and onEnd runs at once,
            // synchronously, so callers still get their completion signal without an animation.
            drawableHolder.setImageDrawable(animatedDrawable)
            onEnd?.invoke()
        } else {
            // handle compatible animated vector icons.
            animatedDrawable.let {
                drawableHolder.setImageDrawable(it)
            }
            animatedDrawable.start()
            if (onEnd != null) {
                animatedDrawable.registerAnimationCallback(object :
                    Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        super.onAnimationEnd(drawable)
                        animatedDrawable.clearAnimationCallbacks()
                        onEnd.invoke()
                    }
                })
            }
        }
    }

    @JvmStatic
    fun clearAnimationCallbacks(drawable: Drawable) {
        if (drawable is AnimatedVectorDrawableCompat) {
            val compatDrawable = drawable
            // Removes every registered callback, including a pending onEnd from startAnimation, so
            // that onEnd will not run.
            compatDrawable.clearAnimationCallbacks()
        } else if (drawable is AnimatedVectorDrawable) {
            val platformDrawable = drawable
            platformDrawable.clearAnimationCallbacks()
        }
    }
}
