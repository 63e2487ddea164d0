package app.clock

/**
 * Error text and locking for the DI instance factories, handed on to the platform tools.
 */
object ClockUtils {

    fun describeError(e: Exception): String = PlatformTools.getStackTrace(e)

    fun <R> runSynchronized(lock: Any, block: () -> R): R = PlatformTools.synchronized(lock, block)
}
