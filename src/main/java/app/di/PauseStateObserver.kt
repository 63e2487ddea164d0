/*
 * Tracks whether a lifecycle owner sits between onPause and the next onResume, and exposes that
 * through isPaused(). The flag starts true, so it reads as paused until the first onResume; the
 * other callbacks only forward to super.
 */
package app.di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PauseStateObserver : DefaultLifecycleObserver {
    private var paused = true

    fun isPaused() = paused

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        paused = false
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        paused = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
