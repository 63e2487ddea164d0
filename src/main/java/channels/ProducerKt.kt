/*
 * Builders that start a producer coroutine feeding a new channel, plus a helper that keeps a
 * producer suspended until its channel closes. produceChannel creates the channel, merges the
 * given context with the calling scope and wraps both in a ProducerCoroutine. It then starts the
 * block with that coroutine as its ProducerScope receiver; produce is a shorter form with fixed
 * overflow and start settings.
 */
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package channels

import kotlin.BuilderInference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun ProducerScope<*>.awaitClose2(crossinline block: () -> Unit) {
    // The calling coroutine's own context must have this producer as its job
    if (kotlin.coroutines.coroutineContext[Job] !== this) throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    // Suspends until the channel reports closing through invokeOnClose; the finally runs block
    // whether the wait ends that way or by cancellation.
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}

fun <E> CoroutineScope.produce(
    context: CoroutineContext, capacity: Int,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    return produceChannel(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)
}

fun <E> CoroutineScope.produceChannel(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = ChannelFactory.create<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    // Registered before start, so the handler is in place even if the block finishes at once.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
