package channels

/**
 * A producer's channel: its sending and its receiving side.
 */
interface Channel<E> : SendChannel<E>, ReceiveChannel<E>
