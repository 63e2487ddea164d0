/*
 * Countdown timer that ticks each second, ignores the ticks, and runs the optional timeout action
 * when it finishes.
 */
package app.util3

import android.os.CountDownTimer

class TimeoutCountDownTimer(
    millisInFuture: Long,
    private val onTimeout: (() -> Unit)?
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        onTimeout?.invoke()
    }
}
