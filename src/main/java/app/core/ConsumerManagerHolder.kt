package app.core

import app.consumer.ConsumerManager
import app.event.EventManager

private var consumerManager: ConsumerManager? = null

private val statusReporter by lazy { EventManager() }

/**
 * The event manager that message delivery and read events are logged to.
 */
fun AppContextHolder.getStatusReporter(): EventManager = statusReporter

/**
 * The consumer manager of the brand that the chat controller works for, made again when that brand
 * changes. The status reporter follows each new one, so that it sends its events with the
 * consumer's token.
 */
fun AppContextHolder.getConsumerManager(): ConsumerManager = consumerManagerOf(this)

@Synchronized
internal fun consumerManagerOf(holder: AppContextHolder): ConsumerManager {
    val brandId = messaging.MessagingFacade.getInstance().getManager().getBrandId().orEmpty()
    return consumerManager?.takeIf { it.brandId == brandId }
        ?: ConsumerManager(holder.getContext(), brandId).also {
            consumerManager = it
            holder.getStatusReporter().observeConsumerManager(it)
        }
}
