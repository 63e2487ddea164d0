/*
 * Sending side of a channel; close returns a Boolean, and its cause defaults to null.
 */
package channels

import kotlinx.coroutines.channels.ChannelResult

interface SendChannel<in E> {
    val isClosedForSend: Boolean
    suspend fun send(element: E?)
    fun trySend(element: E?): ChannelResult<Unit?>
    fun close(cause: Throwable? = null): Boolean
    fun invokeOnClose(handler: (Throwable?) -> Unit)
}
