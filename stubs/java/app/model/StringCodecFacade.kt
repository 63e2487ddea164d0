// Stand-in for the device-risk SDK's string helpers under the facade name its code calls them by
// (StringCodec.decodeBase64(text) ...): each hands on to the helpers of app/model/StringCodec.kt.
package app.model

object StringCodec {
    @JvmStatic
    fun decodeBase64(text: String): ByteArray = text.decodeBase64()

    @JvmStatic
    fun encodeBase64(text: String): String = text.encodeBase64()

    @JvmStatic
    fun hashToHex(text: String?): String = app.model.hashToHex(text)

    @JvmStatic
    fun stripControlChars(text: String): String = text.stripControlChars()

    @JvmStatic
    fun xorWithPattern(text: String?, pattern: IntArray): String? = app.model.xorWithPattern(text, pattern)
}
