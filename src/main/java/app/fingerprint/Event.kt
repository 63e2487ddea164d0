package app.fingerprint

// Wraps content that is handed out only once.
open class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * Only the first call returns the content; later calls get null. peekContent ignores this
     * flag.
     */
    fun getContentIfNotHandled(): T? = if (handled) {
        null
    } else {
        handled = true
        content
    }

    fun isHandled(): Boolean = handled

    fun peekContent(): T = content
}
