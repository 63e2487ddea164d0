package telemetry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TraceContextParserTest {

    private val reported = mutableListOf<String?>()

    @Test
    fun incomingHeader_givesItsIds_andReportsNothing() {
        val context = TraceContextParser.parse(
            "00-4bf92f3577b34da6a3ce929d0e0e4736-00f067aa0ba902b7-01",
        ) { reported += it }

        assertEquals("external", context.source)
        assertEquals("4bf92f3577b34da6a3ce929d0e0e4736", context.traceId)
        assertEquals("00f067aa0ba902b7", context.spanId)
        assertTrue(reported.isEmpty())
    }

    @Test
    fun noHeader_makesFreshIds_andReportsTheirTraceparent() {
        val context = TraceContextParser.parse(null) { reported += it }

        assertEquals("set", context.source)
        assertEquals(32, context.traceId.length)
        assertEquals(16, context.spanId.length)
        assertEquals(listOf("00-${context.traceId}-${context.spanId}-01"), reported)
    }

    @Test
    fun malformedHeader_invalidatesTheContext() {
        val context = TraceContextParser.parse("00-00000000000000000000000000000000-00f067aa0ba902b7-01") { reported += it }

        assertEquals("invalid", context.source)
        assertNull(context.toTraceParent())
        assertTrue(reported.isEmpty())
    }
}
