/*
 * An exception whose message is always the text given at construction.
 */
package app.util.error

class MessageException(val detailMessage: String) : Exception() {
    override val message: String
        get() = detailMessage
}
