package presentation

/** Error raised when attempting to hide an already hidden presentable */
object AlreadyHiddenError : PresentationStateError(
    reason = "Presentable is already hidden."
)
