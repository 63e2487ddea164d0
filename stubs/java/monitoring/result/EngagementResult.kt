// Stand-in for the chat SDK's engagement result (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (engagement/request/GetEngagementRequest,
// app/conversation/UnAuthGetEngagementTask): the session that the monitoring server answered with,
// and its engagements.
package monitoring.result

import app.engagement.EngagementInfo
import app.engagement.SessionSnapshot
import response.MonitoringResponse

class EngagementResult(val session: SessionSnapshot) : MonitoringResponse {
    /** The engagements offered to the customer; empty when the server listed none. */
    val engagements: List<EngagementInfo> get() = session.engagementDetailsList.orEmpty()
}
