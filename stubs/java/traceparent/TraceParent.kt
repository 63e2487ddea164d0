// Stand-in for the APM SDK's traceparent header type (the SDK is not served), written from
// telemetry/TraceContextParser: parses a W3C traceparent header.
package traceparent

/**
 * A W3C traceparent header, "version-traceId-spanId-flags": 32 and 16 lower-case hex digits for
 * the ids, 2 for version and flags.
 */
data class TraceParent(val version: String, val traceId: String, val spanId: String, val flags: String) {

    companion object {
        private val HEADER = Regex("([0-9a-f]{2})-([0-9a-f]{32})-([0-9a-f]{16})-([0-9a-f]{2})")

        /**
         * The header's parts, or null when it is malformed, has the invalid version ff, or an id of
         * all zeros.
         */
        fun parse(header: String): TraceParent? {
            val parts = HEADER.matchEntire(header.trim())?.groupValues ?: return null
            val traceParent = TraceParent(parts[1], parts[2], parts[3], parts[4])
            val invalid = traceParent.version == "ff" ||
                traceParent.traceId.all { it == '0' } ||
                traceParent.spanId.all { it == '0' }
            return if (invalid) null else traceParent
        }
    }
}
