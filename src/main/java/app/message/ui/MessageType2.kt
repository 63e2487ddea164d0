package app.message.ui

/**
 * ERROR carries the raw error code and a category string, either "system" or "business".
 */
sealed class MessageType2 {
    data class ErrorType(val code: String, val category: String) : MessageType2()

    data object InformationType : MessageType2()

    // The other names that screens use for the same two kinds.
    companion object {
        val Information get() = InformationType
        val INFO get() = InformationType
        val INFORMATION get() = InformationType
        fun ERROR(code: String, category: String) = ErrorType(code, category)
    }
}

typealias MessageType = MessageType2
