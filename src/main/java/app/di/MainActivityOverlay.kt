/*
 * Maps the Visibility contract onto the injected Activity: show turns push off on MainActivity and
 * hide turns it back on. The cast runs once, at construction; when the activity is not a
 * MainActivity, both calls only log.
 */
package app.di

import android.app.Activity
import javax.inject.Inject
import logging.Logger
import app.util2.Visibility
import uk.co.zaldarix.mobile.ui.MainActivity

class MainActivityOverlay @Inject constructor(activity: Activity) : Visibility {
    private val mainActivity: MainActivity? = activity as? MainActivity
    override fun show() {
        mainActivity?.let {
            mainActivity.setPushEnabled(false)
        } ?: logInvalidActivity()
    }

    override fun hide() {
        mainActivity?.let {
            mainActivity.setPushEnabled(true)
        } ?: logInvalidActivity()
    }

    fun logInvalidActivity() {
        Logger.log("Activity is not of type MainActivity")
    }
}
