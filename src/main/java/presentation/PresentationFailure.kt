package presentation

/**
 * Base for [AlreadyShowingError], [ConflictingPresentationError] and [NoAttachableActivityError]
 * @property reason Human-readable reason for the error
 */
sealed class PresentationFailure(
    val reason: String
) : PresentableError
