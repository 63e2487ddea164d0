/*
 * Contract for returning the interaction handler for a given handler type.
 */
package touch.interaction

interface InteractionHandlerFactory {
    fun getHandler(handlerType: InteractionHandler.HandlerType): InteractionHandler
}
