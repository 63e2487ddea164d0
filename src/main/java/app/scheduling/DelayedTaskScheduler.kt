package app.scheduling

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

open class DelayedTaskScheduler(private val coroutineScope: CoroutineScope) {

    /**
     * @return a reference to coroutine scheduling task execution. So you can cancel the task if needed.
     */
    fun schedule(delayMillis: Long, task: () -> Unit): Job {
        // Cancellation while waiting ends the coroutine quietly without running the task; a
        // CancellationException thrown by the task is swallowed too.
        return coroutineScope.launch {
            if (!isActive) return@launch
            try {
                delay(delayMillis)
            } catch (e: CancellationException) {
                return@launch
            }
            try {
                task()
            } catch (e: CancellationException) {
                return@launch
            }
        }
    }
}
