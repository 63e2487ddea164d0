/*
 * Forwards image loading to a swappable delegate held in a singleton; setDelegate installs it,
 * clearDelegate removes it, and loads made while none is set are logged and skipped.
 */
package app.appointment

import android.widget.ImageView
import androidx.annotation.MainThread
import logging.Logger as Logger2

object AppointmentImageLoader : ImageLoader {

    /**
     * Null until setDelegate runs and again after clearDelegate.
     */
    private var delegate: ImageLoader? = null

    @MainThread
    override fun loadImage(imageView: ImageView, imageUrl: String) {
        delegate?.loadImage(imageView, imageUrl) ?: Logger2.log(
            "AppointmentOperationsHolder",
            "Skip startImageLoading. appointmentSchedulerOperations = null"
        )
    }

    @MainThread
    fun setDelegate(appointmentSchedulerOperations: ImageLoader) {
        delegate = appointmentSchedulerOperations
    }

    @MainThread
    fun clearDelegate() {
        delegate = null
    }

}
