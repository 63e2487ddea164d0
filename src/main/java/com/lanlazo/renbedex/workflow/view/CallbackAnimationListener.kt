/*
 * Adapts a no-argument callback to an animation listener: the callback runs when the animation
 * ends, and on every repeat when the animation loops forever.
 */
package com.lanlazo.renbedex.workflow.view

import android.view.animation.Animation

internal class CallbackAnimationListener(private val callback: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
        if (animation?.repeatCount == Animation.INFINITE) {
            callback()
        }
    }
    override fun onAnimationEnd(animation: Animation?) {
        callback()
    }
    override fun onAnimationStart(animation: Animation?) {}
}
