package touch.interaction

/**
 * A handler of one kind of user interaction, found by its [HandlerType].
 */
interface InteractionHandler {
    enum class HandlerType {
        TOUCH
    }
}
