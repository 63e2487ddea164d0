package app.logging2

/**
 * Default sink for EvdeDexLog: every call is discarded, so nothing leaves the buffer until
 * another logger is set.
 */
class NoOpLogger : Logger {
    override fun debug(tag: String, message: String, exception: Throwable?) = Unit

    override fun warning(tag: String, message: String, exception: Throwable?) = Unit

    override fun error(tag: String, message: String, exception: Throwable?) = Unit

    override fun verbose(tag: String, message: String, exception: Throwable?) = Unit

    override fun info(tag: String, message: String, exception: Throwable?) = Unit
}
