// Stand-in for the APM agent's event limit (the agent is not in the project and no registry serves
// it; the name is the one the project's code uses), written from the project's calls
// (telemetry/TelemetryModule, telemetry/TelemetryConfigProvider): a plain stand-in that gives the
// agent's default limit.
package version

import android.content.Context

class BaseComposeFragment2 private constructor() {
    fun getLimit(): Int = DEFAULT_LIMIT

    companion object {
        private const val DEFAULT_LIMIT = 100

        @JvmStatic
        fun create(context: Context): BaseComposeFragment2 = BaseComposeFragment2()
    }
}
