// Stand-in for the APM agent's session (the agent is not in the project and no registry serves it),
// written from the project's calls (telemetry/ConfigFactory, telemetry/DefaultConfigProvider): the
// process's current session, with its ids, the platform and environment it reports under, and the
// settings that turn each kind of data on or off (all on until privacy options say otherwise). A session begins with the
// application's creation (tracing/MethodTracer), and the agent tags it with the user it identifies.
package app.state3

import common.SegmentType
import java.util.UUID

class SessionInfo(
    @JvmField val sessionId: String,
    @JvmField val deviceId: String,
    @JvmField var userId: String?,
    settings: Settings,
) {
    @Volatile
    private var applied = settings

    val sessionStartTime: Long = System.currentTimeMillis()

    class Settings(private val enabled: Set<SegmentType>) {
        fun getSetting(type: SegmentType): Boolean = type in enabled
    }

    fun getPlatform(): String = "Android"

    fun getEnvironment(): String = "production"

    fun getSettings(): Settings = applied

    /** The user's privacy options, as the kinds of data that they allow. */
    fun applySettings(settings: Settings) {
        applied = settings
    }

    companion object {
        private val deviceId = UUID.randomUUID().toString()

        @Volatile
        private var current = newSession()

        private fun newSession() =
            SessionInfo(UUID.randomUUID().toString(), deviceId, null, Settings(SegmentType.values().toSet()))

        @JvmStatic
        fun current(): SessionInfo = current

        /** Begins a new session from now. */
        @JvmStatic
        fun begin() {
            current = newSession()
        }
    }
}
