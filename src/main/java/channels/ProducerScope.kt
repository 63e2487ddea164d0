/*
 * Receiver for producer blocks: a coroutine scope that can also send elements.
 */
package channels

import kotlinx.coroutines.CoroutineScope

interface ProducerScope<in E> : CoroutineScope, SendChannel<E>
