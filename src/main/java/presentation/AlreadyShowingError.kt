package presentation

/** Error raised when attempting to show an already showing presentable */
object AlreadyShowingError : PresentationFailure(
    reason = "Presentable is already being shown."
)
