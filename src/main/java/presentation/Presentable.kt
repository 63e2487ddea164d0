package presentation

/**
 * Interface representing a presentable item, which can be presented and interacted with.
 * It defines methods for showing, hiding, and dismissing the presentable item.
 */
interface Presentable<T: BasePresentable<*>> {
    /**
     * The model handed to the factory. This bound is looser than BasePresentable's self-type.
     */
    val presentation: T
    val state: PresentableState

    /** Shows the presented item. */
    fun show()

    /** Hides the presented item. */
    fun hide()

    /** Dismisses the presented item. */
    fun dismiss()

    /**
     * Enum representing the state of a presentable item.
     * Can be VISIBLE, HIDDEN, or DETACHED.
     */
    enum class PresentableState {
        VISIBLE,
        HIDDEN,
        DETACHED
    }
}
