package app.concurrency

/**
 * The clock that the chat SDK stamps its events with: the system time in milliseconds.
 */
class TimeProvider private constructor() {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        val instance = TimeProvider()
    }
}
