/*
 * Lets a suspended receiver's continuation act as a channel Waiter. On cancellation, the
 * continuation is handed the segment and cell index it occupies. The file-level suppression opens
 * internal kotlinx.coroutines types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package channels

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment

/**
 * Waiter for a receiver suspended on a continuation.
 */
internal class ReceiveContinuationWaiter<E>(
    @JvmField val continuation: CancellableContinuationImpl<ChannelResult<E>?>
) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
