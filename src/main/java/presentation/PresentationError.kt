package presentation

/**
 * Base for [AlreadyDismissedError] and [NoActivityToDetachError]
 * @property reason Human-readable reason for the error
 */
sealed class PresentationError(
    val reason: String
) : PresentableError
