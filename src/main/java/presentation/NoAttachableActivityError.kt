package presentation

/** Error raised when no activity is available to attach to */
object NoAttachableActivityError : PresentationFailure(
    reason = "No attachable activity available."
)
