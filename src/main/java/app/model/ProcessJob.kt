/*
 * Runs an external command and hands its output reader to a caller-supplied block, while a timer
 * coroutine in the caller's scope destroys the process after the timeout.
 */
package app.model

import java.io.BufferedReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.runProcess(
    command: Array<String>,
    timeout: Long,
    block: (BufferedReader) -> Unit,
) {
    val process = withContext(Dispatchers.IO) {
        Runtime.getRuntime().exec(command)
    }

    // Kills the process if it is still running once the timeout has passed.
    val timeoutJob = launch {
        delay(timeout)
        process.destroy()
    }

    process.withProcessLines {
        block(it)

        // Once the block returns, the timer stops and the process is destroyed, so neither
        // outlives the work.
        timeoutJob.cancel()
        process.destroy()
    }
}
