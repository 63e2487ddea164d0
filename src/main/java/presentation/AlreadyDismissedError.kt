package presentation

/** Error raised when attempting to dismiss an already dismissed presentable */
object AlreadyDismissedError : PresentationError(
    reason = "Presentable is already dismissed."
)
