package otlp

/**
 * The OTLP resource that every exported span was recorded against, described by its attributes
 * (service name, device model, account id).
 */
data class Resource(val attributes: List<Attribute>)
