package logging

/**
 * The analytics helpers' debug log (analytics/util): one line, tagged with the extension and the
 * part of it that wrote the message.
 */
object DeepLink {
    @JvmStatic
    fun log(extension: String, source: String, message: String) = Logger.debug("$extension/$source", message)
}
