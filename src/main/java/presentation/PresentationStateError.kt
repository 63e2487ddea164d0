package presentation

/**
 * Base for [AlreadyHiddenError]
 * @property reason Human-readable reason for the error
 */
sealed class PresentationStateError(
    val reason: String
) : PresentableError
