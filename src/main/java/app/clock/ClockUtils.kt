package app.clock

import org.koin.mp.KoinPlatformTools

/**
 * Error text and locking for the DI instance factories, handed on to Koin's platform tools.
 */
object ClockUtils {

    fun describeError(e: Exception): String = KoinPlatformTools.getStackTrace(e)

    fun <R> runSynchronized(lock: Any, block: () -> R): R = KoinPlatformTools.synchronized(lock, block)
}
