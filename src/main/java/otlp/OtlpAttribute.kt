package otlp

/**
 * One attribute entry; its value is either a string or a long.
 */
internal data class OtlpAttribute(val key: String, val value: AnyValue)
