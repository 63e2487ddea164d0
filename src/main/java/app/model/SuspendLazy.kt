/*
 * Holds a Mutex, fresh by default, beside a suspending initializer.
 */
package app.model

import kotlinx.coroutines.sync.Mutex

internal class SuspendLazy<T>(
    val mutex: Mutex = Mutex(),
    val initializer: suspend () -> T, // Suspendable
)
