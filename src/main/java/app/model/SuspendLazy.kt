package app.model

import app.sync.Lock
import app.sync.Locks

/**
 * Each instance gets its own new lock unless one is passed in.
 */
internal class SuspendLazy<T>(
    val mutex: Lock = Locks.newLock(),
    val initializer: suspend () -> T, // Suspendable
)
