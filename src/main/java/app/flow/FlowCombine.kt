/*
 * Merges two, three or five flows into one through a caller transform. Each builder returns a cold
 * anonymous Flow whose collect passes the sources in argument order, plus a factory that yields
 * null, to combineInternal. It then casts each args slot back to its flow's type by position and
 * emits the transform's result.
 */
package app.flow

import app.flow.internal.combineInternal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.experimental.ExperimentalTypeInference

/**
 * Every builder takes its factory from here, so combineInternal always receives one whose call
 * returns null.
 */
fun <T> arrayFactory(): () -> Array<T>? {
    return emptyArrayFactory()
}

/**
 * Calls the two-flow combine below, putting this flow at index 0 and other at index 1.
 */
fun <T1, T2, R> Flow<T1>.combine(other: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> {
    return combine(this, other, transform)
}

/**
 * crossinline is needed because transform runs inside the anonymous object's collect. args[i]
 * comes from the flow at index i, so reordering arrayOf would break the unchecked casts.
 */
@OptIn(ExperimentalTypeInference::class)
inline fun <T1, T2, T3, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    @BuilderInference crossinline transform: suspend (T1, T2, T3) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(
            collector,
            arrayOf(flow, flow2, flow3),
            arrayFactory()
        ) { args: Array<Any?> ->
            emit(
                transform(
                    args[0] as T1,
                    args[1] as T2,
                    args[2] as T3
                )
            )
        }
    }
}

inline fun <T1, T2, T3, T4, T5, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    crossinline transform: suspend (T1, T2, T3, T4, T5) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(
            collector,
            arrayOf(flow, flow2, flow3, flow4, flow5),
            arrayFactory()
        ) { args: Array<Any?> ->
            emit(
                transform(
                    args[0] as T1,
                    args[1] as T2,
                    args[2] as T3,
                    args[3] as T4,
                    args[4] as T5
                )
            )
        }
    }
}

/**
 * Returns a [Flow] that emits the result of [transform] applied to the values
 * combined from [flow] and [flow2].
 */
@JvmName("flowCombine")
fun <T1, T2, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (a: T1, b: T2) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combineInternal(
            collector,
            arrayOf(flow, flow2),
            arrayFactory()
        ) { args: Array<Any?> ->
            emit(transform(args[0] as T1, args[1] as T2))
        }
    }
}

// Factory that never allocates: it always yields null.
fun <T> emptyArrayFactory(): () -> Array<T>? { return { null } }
