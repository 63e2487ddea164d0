package presentation

/**
 * Contract for turning a presentation descriptor into a Presentable of the same type.
 */
interface PresentationFactory {
    fun <T: BasePresentable<T>> createPresentable(
        presentation: T,
        presentationUtilityProvider: PresentationContext
    ): Presentable<T>
}
