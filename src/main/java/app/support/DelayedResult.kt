package app.support

import kotlin.reflect.KFunction
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Runs [block] alongside a delay of [delayMillis] and returns the block's result once both have finished.
 */
suspend fun <T> awaitWithMinimumDelay(
    delayMillis: Long,
    block: KFunction<T>
): T = coroutineScope {
    val delayJob = async { delay(delayMillis) }
    val resultJob = async { (block as suspend () -> T)() }
    // awaitAll keeps list order, so index 1 is the block's result. The total time is that of the
    // slower job.
    listOf(delayJob, resultJob).awaitAll()[1] as T
}
