package otlp

/**
 * Ties a key to a typed AnyValue. OtlpAttribute aliases Attribute.
 */
data class Attribute(val key: String, val value: AnyValue)

typealias OtlpAttribute = Attribute
