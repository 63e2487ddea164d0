package app.clock

/**
 * Provides high precision time based on [System.nanoTime].
 */
object NanoClock {

    /**
     * The origin is arbitrary, so only the difference between two readings is meaningful.
     */
    fun currentNanos() = System.nanoTime()

}
