package app.logging2

/**
 * Sink for EvdeDexLog output; the exception may be null at every level.
 */
interface Logger {
    fun debug(tag: String, message: String, exception: Throwable?)

    fun warning(tag: String, message: String, exception: Throwable?)

    fun error(tag: String, message: String, exception: Throwable?)

    fun verbose(tag: String, message: String, exception: Throwable?)

    fun info(tag: String, message: String, exception: Throwable?)
}
