package presentation

/** Error raised when attempting to show a presentable while another is already visible */
object ConflictingPresentationError : PresentationFailure(
    reason = "Conflicting presentation is visible."
)
