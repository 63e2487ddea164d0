package exporter

import otlp.Span

/**
 * Contract for handing a batch of spans to a destination, with no return value.
 */
interface SpanExporter {
    fun export(spans: List<Span>)
}
