// The coroutine library's own runtime pieces, which it keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.runtime

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.resumeCancellableWith as libraryResumeCancellableWith

/** A coroutine that runs a scope's block, as the coroutine library's scope builders make it. */
internal typealias DeviceInfo<T> = kotlinx.coroutines.internal.ScopeCoroutine<T>

/** Installs the thread-context elements of [context]; the result is what [restoreThreadContext] takes. */
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? =
    kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) =
    kotlinx.coroutines.internal.restoreThreadContext(context, oldState)

/** Resumes through the continuation's dispatcher, unless its job was cancelled meanwhile. */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal fun <T> Continuation<T>.resumeCancellableWith(result: Result<T>) =
    libraryResumeCancellableWith(result)
