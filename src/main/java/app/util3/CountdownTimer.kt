/*
 * Publishes a whole-second countdown as a StateFlow fed by at most one CountDownTimer, which
 * startTimer replaces and cancelTimer stops.
 */
package app.util3

import android.os.CountDownTimer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class CountdownTimer  @Inject constructor(){

    private val mutableSeconds = MutableStateFlow(0)
    val seconds = mutableSeconds.asStateFlow()
    private var timer: CountDownTimer? = null

    fun startTimer(seconds: Int) {

        cancelTimer()

        mutableSeconds.value = seconds

        // Adding a second keeps truncated readings starting at seconds: 3 gives a 4000 ms run
        // whose first tick reads 3.
        timer = object : CountDownTimer((seconds + 1) * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mutableSeconds.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {}
        }.start()
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }
}
