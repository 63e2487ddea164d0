// Stand-in for the chat SDK's monitoring parameters (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls (engagement/request, monitoring,
// messaging/request): the entry points and engagement attributes that the host app sends with an
// engagement request.
package monitoring.params

import org.json.JSONArray

class MonitoringParams @JvmOverloads constructor(
    val entryPoints: JSONArray? = null,
    val engagementAttributes: JSONArray? = null,
) {
    override fun toString(): String = "MonitoringParams(entryPoints=$entryPoints, engagementAttributes=$engagementAttributes)"
}
