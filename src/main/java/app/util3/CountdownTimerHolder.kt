/*
 * Keeps at most one shared countdown that runs a callback when it expires. Start cancels any
 * running countdown first, and both cancel and onFinish clear the field so the next start begins
 * fresh.
 */
package app.util3

import android.os.CountDownTimer
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CountdownTimerHolder @Inject constructor() {

    private var timer: CountDownTimer? = null

    fun start(timerLength: Long, onFinishAction: () -> Unit) {
        if (timer != null) {
            cancel()
        }
        Timber.d("NbsCountDownTimer started for ${timerLength / 1000}sec")
        // The length is in milliseconds. The one-second ticks are ignored, and only onFinish acts.
        timer = object : CountDownTimer(timerLength, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                onFinishAction()
                timer = null
            }
        }.start()
    }

    fun cancel() {
        timer?.let {
            Timber.d("NbsCountDownTimer cancelling")
            it.cancel()
            timer = null
        }
    }
}
