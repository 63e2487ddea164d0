package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Flow operators under their short names; each hands the work on to kotlinx.coroutines.
 */

/** Suspends until the first value and returns it; throws NoSuchElementException on an empty flow. */
suspend fun <T> Flow<T>.z(): T = first()

/** Only the values that match predicate. */
fun <T> Flow<T>.M(predicate: suspend (T) -> Boolean): Flow<T> = filter(predicate)
