package app.message.ui

/**
 * ERROR carries the raw error code and a category string, either "system" or "business".
 */
sealed class MessageType {
    data class ERROR(val code: String, val category: String) : MessageType()

    data object INFORMATION : MessageType()
}
