package otlp

/**
 * The body of an OTLP/JSON trace export (POST /v1/traces): the spans grouped by resource and
 * scope. Gson writes it with these field names, as OTLP/JSON names them.
 */
data class ExportRequest(val resourceSpans: List<ResourceSpan>)
