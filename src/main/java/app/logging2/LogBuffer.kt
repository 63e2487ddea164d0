package app.logging2

import java.util.concurrent.LinkedBlockingQueue

/**
 * maxSize must be positive, or the queue constructor throws.
 */
internal class LogBuffer(maxSize: Int) {
    internal val lines = LinkedBlockingQueue<LogLine>(maxSize)

    /**
     * Adds the line, dropping the oldest lines until it fits. Always returns true.
     */
    fun add(line: LogLine): Boolean {
        // When the queue is full, offer fails and the oldest line is evicted.
        while (!lines.offer(line)) {
            lines.remove()
        }
        return true
    }
}
