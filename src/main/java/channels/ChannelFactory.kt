package channels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.Channel as BufferedChannel

/**
 * Creates the producers' channels, backed by kotlinx.coroutines' buffered channel.
 */
internal object ChannelFactory {
    fun <E> create(capacity: Int, onBufferOverflow: BufferOverflow): Channel<E> =
        BufferedChannelAdapter(BufferedChannel(capacity, onBufferOverflow))
}

private class BufferedChannelAdapter<E>(private val inner: BufferedChannel<E?>) : Channel<E> {
    override val isClosedForSend: Boolean get() = inner.isClosedForSend
    override suspend fun send(element: E?) = inner.send(element)
    override fun trySend(element: E?): ChannelResult<Unit?> = inner.trySend(element)
    override fun close(cause: Throwable?): Boolean = inner.close(cause)
    override fun invokeOnClose(handler: (Throwable?) -> Unit) = inner.invokeOnClose(handler)

    @Suppress("UNCHECKED_CAST")
    override suspend fun receive(): E = inner.receive() as E
    override fun tryReceive(): ChannelResult<E?> = inner.tryReceive()
    override suspend fun receiveCatching(): ChannelResult<E?> = inner.receiveCatching()
    override fun cancel(cause: CancellationException?) = inner.cancel(cause)
    override fun iterator(): ChannelIterator<E?> = inner.iterator()
}
