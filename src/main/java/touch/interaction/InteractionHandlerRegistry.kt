/*
 * Supplies interaction handlers by type: each type maps to a provider lambda, and the touch
 * provider returns one TouchInteractionHandler, built on first request from the constructor's
 * dependencies and reused afterwards, so getHandler and getTouchHandler share that instance.
 */
package touch.interaction

import datasource.ServerConfigurationDataSource
import kotlinx.coroutines.CoroutineScope
import touch.interaction.InteractionHandler.HandlerType
import touch.interaction.records.TouchInteractionGenerator
import touch.tracking.UserInteractionLogger
import touch.tracking.UserInteractionTracker

class InteractionHandlerRegistry(
    private val coroutineScope: CoroutineScope,
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val touchUserInteractionGenerator: TouchInteractionGenerator,
    private val serverConfigurationDataSource: ServerConfigurationDataSource,
) : InteractionHandlerFactory {

    // Initialize handlers lazily to defer object creation until needed
    private val lazyTouchHandler = lazy {
        // Built once; Kotlin's default lazy is synchronized, so concurrent first calls still
        // create a single handler.
        TouchInteractionHandler(
            coroutineScope,
            userInteractionLogger,
            userInteractionTracker,
            touchUserInteractionGenerator,
            serverConfigurationDataSource
        )
    }

    // Map handler types to on-demand providers of their handlers
    private val handlers: Map<HandlerType, () -> InteractionHandler> = mapOf(
        HandlerType.TOUCH to { getTouchHandler() },
    )

    // Get the lazily created touch handler
    fun getTouchHandler(): TouchInteractionHandler = lazyTouchHandler.value

    override fun getHandler(handlerType: HandlerType): InteractionHandler {
        // A type with no entry in the map raises IllegalArgumentException rather than returning
        // null.
        return handlers[handlerType]?.invoke() ?: throw IllegalArgumentException("Unknown handler type: $handlerType")
    }

}
