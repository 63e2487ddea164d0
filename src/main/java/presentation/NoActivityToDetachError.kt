package presentation

/** Error raised when no activity is available to detach from */
object NoActivityToDetachError : PresentationError(
    reason = "No activity available to detach from."
)
