package app.network

/**
 * A span in flight, as the chat SDK's Java callers hold it: they add attributes and then end or
 * cancel it. LpSpan is the one implementation.
 */
interface TraceSpan {
    fun addLongAttribute(key: AttributeKey, value: Long?)

    fun addStringAttribute(key: AttributeKey, value: String?)

    fun cancel()

    fun end()
}
