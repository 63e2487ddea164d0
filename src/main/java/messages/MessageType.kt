package messages

import app.message.ui.MessageType2

/**
 * The kinds of message a dialog shows, under the name the view models qualify them with
 * (MessageType.InformationType): each is the app.message.ui.MessageType2 of that kind.
 */
object MessageType {
    val InformationType: MessageType2
        get() = MessageType2.InformationType

    val Information: MessageType2
        get() = MessageType2.InformationType

    fun ErrorType(code: String, category: String): MessageType2 = MessageType2.ErrorType(code, category)
}
