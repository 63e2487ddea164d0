package app.fingerprint

/**
 * A loading indicator's state: whether it is shown and the text shown with it (null keeps the
 * text already on screen).
 */
data class DataLoadingState(
    val showIndicator: Boolean,
    val indicatorText: String? = null,
)
