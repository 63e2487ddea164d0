/*
 * Receiving side of a channel; tryReceive answers without suspending, and both tryReceive and
 * receiveCatching report the outcome as a ChannelResult.
 */
package channels

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult

interface ReceiveChannel<out E> {
    suspend fun receive(): E
    fun tryReceive(): ChannelResult<E?>
    suspend fun receiveCatching(): ChannelResult<E?>
    fun cancel(cause: CancellationException?)
    operator fun iterator(): ChannelIterator<E?>
}
