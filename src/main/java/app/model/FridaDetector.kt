/*
 * Detects Frida in two steps and exposes the result as a single boolean id. It first checks two
 * server file paths in /data/local/tmp and returns true at once if either exists. It then runs cat
 * on this process's /proc maps file, reads the whole output and looks for agent or gadget names or
 * any entry of suspiciousMappings. Errors go to ErrorReporter: a failure in the file step moves on
 * to the map step, while a failure in the map step returns false.
 */
package app.model

import app.di2.ErrorReporter
import app.di2.SignalSchema
import java.io.File

/**
 * Reports whether Frida is present, from its server files and from the memory map of this process.
 */
class FridaDetector : IdSource {

    /**
     * These are fixed substrings matched against the whole map text with contains. Any single
     * match counts as detection, even when no Frida name appears in the map.
     */
    val suspiciousMappings = listOf(
        " 015bc000 fc:00 36658 ", " 01575000 fc:00 36658 ",
        " 00e03000 b3:1c 627095 ", " 00db3000 b3:1c 627095 ",
        " 01632000 fd:20 36804 ", " 015ab000 fd:20 36804 ",
        " 012ea000 fd:03 23093 ", " 0125c000 fd:03 23093 ",
        " 008b8000 fc:00 36664 ", " 00893000 fc:00 36664 ",
        " 0075d000 fd:03 21139 ", " 00717000 fd:03 21139 ",
        " 009c4000 fd:20 36732 ", " 00980000 fd:20 36732 ",
        " 00dea000 b3:1c 627094 ", " 00d94000 b3:1c 627094 ",
        " 015e8000 fc:00 36664 ", " 0159e000 fc:00 36664 ",
        " 01319000 fd:03 22183 ", " 0127f000 fd:03 22183 ",
        " 01649000 fd:20 36731 ", " 01649000 fd:20 36731 ",
        " 00df1000 b3:1c 627094 ", " 00d9b000 b3:1c 627094 ",
        " 015d9000 fc:00 36664 ", " 0158f000 fc:00 36664 ",
        " 0127f000 fd:03 22183 ", " 01631000 fd:20 36731 ",
        " 015a3000 fd:20 ", " 0131b000 fd:03 10957 ",
        " 00df2000 b3:1c 627094 ", " 00d9c000 b3:1c 627094 ",
        " 015db000 fc:00 36664 ", " 01591000 fc:00 36664 ",
        " 0131b000 fd:03 20931 ", " 01281000 fd:03 20931 ",
        " 01634000 fd:20 36731 ", " 015a6000 fd:20 36731 ",
        " 01282000 fd:04 351 ", " 0131c000 fd:04 351 ",
        " 015a7000 fd:20 36737 ", " 01635000 fd:20 36737 ",
        " 01592000 fc:00 36663 ", " 015dc000 fc:00 36663 ",
        " 00d9d000 b3:1c 627094 ", " 00df3000 b3:1c 627094 ",
        " 0127f000 fd:03 22940 ", " 01281000 fd:03 17170 ",
        " 0127f000 fd:03 22940 ", " 01319000 fd:03 22940 ",
        " 0131b000 fd:03 17170 ", " 01281000 fd:03 10957 "
    )

    override val ids: List<DataIdentifier<*>> =
        listOf(SignalSchema.instance.fridaDetected)

    /**
     * Each call reruns the full check; nothing is cached between calls.
     */
    override suspend fun resolve(preference: DataIdentifier<*>): Any? =
        if (preference == SignalSchema.instance.fridaDetected) isFridaPresent() else null

    fun isFridaPresent(): Boolean {
        try {
            if (File("/data/local/tmp/frida-server").exists()) return true
            if (File("/data/local/tmp/re.frida.server").exists()) return true
        } catch (e: Exception) {
            ErrorReporter.logException(e)
        }

        // Uses this app's own pid, so the map that is read belongs to the running process.
        val pid: Int = android.os.Process.myPid()
        var process: Process? = null
        val detected: Boolean = try {
            process = Runtime.getRuntime().exec("cat /proc/$pid/maps")
            val maps = process.withProcessLines { it.readText() }
            // The name checks run first; the list scan is reached only when neither name is
            // present.
            if (maps.contains("frida-agent") || maps.contains("frida-gadget")) {
                true
            } else {
                suspiciousMappings.any { maps.contains(it) }
            }
        } catch (e: Exception) {
            ErrorReporter.logException(e)
            // An exec or read failure reports no detection and returns before the cleanup step
            // below.
            return false
        }
        // A failure while cleaning up the process is logged but keeps the result
        try {
            // waitFor runs before destroy so the child can finish on its own first; detected is
            // already fixed at this point.
            process?.waitFor()
            process?.destroy()
        } catch (e: Exception) {
            ErrorReporter.logException(e)
        }
        return detected
    }
}
