package presentation

/**
 * T is self-bound, so a listener only receives presentables of its own model type.
 * SettingsPresentable passes its event listener as this listener.
 */
interface PresentableListener<T: BasePresentable<T>> {
    /**
     * Called when a presentable is shown.
     * @param presentable The presentable that was shown.
     */
    fun onShown(presentable: Presentable<T>)

    /**
     * Called when a presentable is dismissed.
     * @param presentable The presentable that was dismissed.
     */
    fun onDismissed(presentable: Presentable<T>)

    /**
     * Called when a presentable is hidden.
     * @param presentable The presentable that was hidden.
     */
    fun onHidden(presentable: Presentable<T>)

    /**
     * Called when an error occurs while presenting a presentable item.
     * @param presentable The presentable that caused the error.
     * @param error The error that occurred.
     */
    fun onError(presentable: Presentable<T>, error: PresentableError)
}
