package app.fingerprint

/**
 * A loading indicator's state: whether it is shown and the text shown with it (null keeps the
 * text already on screen).
 */
data class DataLoadingState(
    val showIndicator: Boolean,
    val indicatorText: String? = null,
) {
    /** The same state under the names other callers read it by. */
    val isLoading: Boolean
        get() = showIndicator

    val message: String
        get() = indicatorText.orEmpty()

    companion object {
        /** The state built with the flag under the name some callers give it. */
        operator fun invoke(isLoading: Boolean): DataLoadingState = DataLoadingState(isLoading, null)
    }
}
