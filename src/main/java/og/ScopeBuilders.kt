package og

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/** A scope for the given context (under its short name). */
fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/** A new job with no parent (under its short name). */
fun b(): CompletableJob = Job()

/** Starts block in this scope and hands back its result to await (async, under its short name). */
fun <T> CoroutineScope.b(block: suspend CoroutineScope.() -> T): Deferred<T> = async(block = block)
