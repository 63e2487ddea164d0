package otlp

/**
 * Only string and long values exist; sealed keeps when-expressions exhaustive.
 */
internal sealed class AnyValue {
  internal data class StringValue(val stringValue: String) : AnyValue()
  internal data class LongValue(val longValue: Long) : AnyValue()
}
