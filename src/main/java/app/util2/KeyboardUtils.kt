/*
 * Hides and shows the soft keyboard through the system InputMethodManager. Both hide helpers go
 * through hideKeyboard, whose result receiver only logs what the input method reports. They differ
 * only in where the window token comes from: the focused view of the fragment's activity, or a
 * given view. Showing on focus first requests focus for the view. It then waits until the window
 * has focus and posts the show request to the view's message queue.
 */
package app.util2

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import logging.Logger

fun hideKeyboard(imm: InputMethodManager, windowToken: IBinder) {
    // Flags 0 means no hide flags are set. With a null Handler, the result callback runs on
    // whatever thread delivers the result, not on the main looper.
    imm.hideSoftInputFromWindow(windowToken, 0, object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)

            fun getResultString(): String {
                return when (resultCode) {
                    InputMethodManager.RESULT_UNCHANGED_HIDDEN -> "UNCHANGED_HIDDEN"
                    InputMethodManager.RESULT_UNCHANGED_SHOWN -> "UNCHANGED_SHOWN"
                    InputMethodManager.RESULT_HIDDEN -> "HIDDEN"
                    InputMethodManager.RESULT_SHOWN -> "SHOWN"
                    else -> "UNKNOWN"
                }
            }
            Logger.info("Hiding the keyboard, result: ${getResultString()}")
        }
    })
}

fun Fragment.hideKeyboardForFocusedView() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // If no view has focus, or the focused view has no window token, the chain yields null and
    // only a warning is logged.
    requireActivity().currentFocus?.windowToken?.let { windowToken ->
        Logger.info("Hiding the keyboard for currently focused view [${requireActivity().currentFocus}]")
        hideKeyboard(imm, windowToken)
    } ?: Logger.warn("Cannot hide the keyboard as there is no view currently in focus")
}

fun Context.hideKeyboardFromView(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    hideKeyboard(imm, view.windowToken)
}

fun Context.showKeyboard(v: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Focus this View and show the keyboard once its window has focus.  If the
 * window already has focus, show the keyboard now.
 */
fun View.showKeyboardOnFocus() {
    if (!isFocused) {
        requestFocus()
    }
    val postShow = { postShowKeyboard() }
    if (hasWindowFocus()) {
        postShow()
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    postShow()
                    // The listener removes itself on the first gain of window focus, so the
                    // keyboard is requested once. A loss of focus leaves the listener registered.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

/** Post showing the keyboard to this View's message queue. */
private fun View.postShowKeyboard() {
    post { showKeyboardNow() }
}

/** Show the keyboard immediately on this view. */
private fun View.showKeyboardNow() {
    context.showKeyboard(this)
}
