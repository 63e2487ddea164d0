package otlp

/**
 * Attribute value for span data, holding either a string or a long.
 */
sealed class AnyValue {
  data class StringValue(val stringValue: String) : AnyValue()
  data class LongValue(val longValue: Long) : AnyValue()
}
