package uiutil

import android.app.Activity
import android.view.View
import app.util2.hideKeyboardFromView

/** Tidies up after a screen's view is destroyed. */
object DocumentControllerResult {

    /** Hides the keyboard that the screen's view may have left open; a null or detached view does nothing. */
    fun cleanUp(activity: Activity, view: View?) {
        view?.takeIf { it.windowToken != null }?.let { activity.hideKeyboardFromView(it) }
    }
}
