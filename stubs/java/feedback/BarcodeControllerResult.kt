// Stand-in for a timer of the capture SDK under the obfuscated name its face screen imports (the SDK
// is not served by the registry): runs a task once on the main thread after a time that can be
// paused and resumed. restore sets the time left and starts it; start resumes it with the time left
// (nothing when none is left); stop pauses it, keeping the time left; cancel stops it and forgets
// the time; remaining and isRunning tell its state; release cancels every task.
package feedback

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class BarcodeControllerResult {
    private val handler = Handler(Looper.getMainLooper())
    private val remainingMillis = mutableMapOf<Runnable, Long>()
    private val dueAtMillis = mutableMapOf<Runnable, Long>()
    private val wrappers = mutableMapOf<Runnable, Runnable>()

    fun restore(task: Runnable, millis: Long) {
        cancel(task)
        remainingMillis[task] = millis
        start(task)
    }

    fun start(task: Runnable) {
        if (isRunning(task)) return
        val left = remainingMillis[task] ?: return
        if (left <= 0L) return
        dueAtMillis[task] = SystemClock.uptimeMillis() + left
        val wrapper = Runnable {
            wrappers.remove(task)
            dueAtMillis.remove(task)
            remainingMillis.remove(task)
            task.run()
        }
        wrappers[task] = wrapper
        handler.postDelayed(wrapper, left)
    }

    fun stop(task: Runnable) {
        val due = dueAtMillis.remove(task) ?: return
        wrappers.remove(task)?.let { handler.removeCallbacks(it) }
        remainingMillis[task] = (due - SystemClock.uptimeMillis()).coerceAtLeast(0L)
    }

    fun cancel(task: Runnable) {
        dueAtMillis.remove(task)
        remainingMillis.remove(task)
        wrappers.remove(task)?.let { handler.removeCallbacks(it) }
    }

    fun remaining(task: Runnable): Long = dueAtMillis[task]?.let { (it - SystemClock.uptimeMillis()).coerceAtLeast(0L) }
        ?: remainingMillis[task] ?: 0L

    fun isRunning(task: Runnable): Boolean = dueAtMillis.containsKey(task)

    fun release() {
        wrappers.values.forEach { handler.removeCallbacks(it) }
        wrappers.clear()
        dueAtMillis.clear()
        remainingMillis.clear()
    }
}
