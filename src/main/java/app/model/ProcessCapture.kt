/*
 * Runs an external command and stores its trimmed output text in the caller's reference, while a
 * timer coroutine destroys the process once the timeout passes.
 */
package app.model

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.captureProcess(
    command: Array<String>,
    timeout: Long,
    output: Ref.ObjectRef<String?>,
) {
    // Starting the process can block, so it runs on the IO dispatcher.
    val process = withContext(Dispatchers.IO) {
        Runtime.getRuntime().exec(command)
    }

    // Kills the process if it is still running once the timeout has passed.
    val timeoutJob = launch {
        delay(timeout)
        process.destroy()
    }

    process.withProcessLines {
        output.element = it.readText().trim()

        // Cancelling the timer after reading keeps it from lingering in the caller's scope.
        timeoutJob.cancel()
        process.destroy()
    }
}
