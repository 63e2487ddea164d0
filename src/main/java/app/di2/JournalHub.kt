/*
 * Fans each logging call out to a list of Logger instances held in the companion, so callers use
 * the class name alone. The list is filled from JournalRegistry on first use and changed by
 * register, unregister and clear. Each level method calls its matching Logger method on every
 * listed logger in insertion order, and does nothing when the list is empty.
 */
package app.di2

import app.model.JournalRegistry
import app.model.Logger

/** Forwards every call to all registered journals. */
class JournalHub {
    companion object {
        /**
         * Duplicates are kept, so a logger registered twice receives every message twice.
         */
        private val journals: MutableList<Logger> = mutableListOf()

        /**
         * Runs once, when the companion is first initialized and before any of its methods runs.
         */
        init {
            JournalRegistry.registered().forEach { lj ->
                register(lj)
            }
        }

        fun clear() {
            // This also drops the loggers taken from the registry, and the init block does not run
            // again to restore them.
            journals.clear()
        }

        fun flush() {
            journals.forEach { it.flush() }
        }

        fun register(journal: Logger) {
            journals.add(journal)
        }

        fun unregister(journal: Logger) {
            // Removes only the first equal entry, and a logger that was never registered is
            // ignored.
            journals.remove(journal)
        }

        fun trace(
            message: String?,
            vararg args: Any?
        ) {
            // The spread operator passes args on as separate vararg values rather than as one
            // array argument.
            journals.forEach { it.logVerbose(message, *args) }
        }

        fun error(t: Throwable?) {
            journals.forEach { it.logErrorThrowable(t) }
        }

        fun debug(
            message: String?,
            vararg args: Any?
        ) {
            journals.forEach { it.logDebug(message, *args) }
        }

        fun reportThrowable(t: Throwable?) {
            journals.forEach { it.logDebugThrowable(t) }
        }

        fun info(
            message: String?,
            vararg args: Any?
        ) {
            journals.forEach { it.logInfo(message, *args) }
        }

        fun warn(
            message: String?,
            vararg args: Any?
        ) {
            journals.forEach { it.logWarning(message, *args) }
        }

        fun logThrowable(priority: Int, t: Throwable?) {
            for (logger in journals) logger.logPriorityThrowable(priority, t)
        }

        fun fatal(t: Throwable?) {
            journals.forEach { it.logFatalThrowable(t) }
        }

        fun log(
            priority: Int,
            message: String?,
            vararg args: Any?
        ) {
            for (l in journals) l.logPriority(priority, message, *args)
        }

        fun log(
            priority: Int,
            tag: String?,
            message: String?,
            vararg args: Any?
        ) {
            journals.forEach { it.logTagged(priority, tag, message, *args) }
        }
    }
}
