// Stand-in for the APM agent's device build information source (the agent is not in the project
// and no registry serves it; the name is the one the project's code uses), written from the
// project's calls (telemetry/TelemetryModule): the API level of the running device.
package versionfile

import android.os.Build
import platform.BuildInfo

class AccountItemMapper : BuildInfo {
    override fun sdkVersion(): Int = Build.VERSION.SDK_INT
}
