package app.util3

/**
 * The callers name the pop-up and stop-error data [Message] also as ErrorMessage.
 */
typealias ErrorMessage = Message
