package app.core

import app.consumer.ConsumerManager
import messaging.MessagingController

private var consumerManager: ConsumerManager? = null

/**
 * The consumer manager of the brand that the chat controller works for, made again when that brand
 * changes.
 */
@Synchronized
fun AppContextHolder.getConsumerManager(): ConsumerManager {
    val brandId = MessagingController.getInstance().getBrandId().orEmpty()
    return consumerManager?.takeIf { it.brandId == brandId }
        ?: ConsumerManager(getContext(), brandId).also { consumerManager = it }
}
