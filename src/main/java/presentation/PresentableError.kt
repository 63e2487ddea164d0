package presentation

/**
 * An error a presentable reports to its listener (PresentableListener.onError): a presentation
 * error, a presentation failure or a state error.
 */
sealed interface PresentableError
