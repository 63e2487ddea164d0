/*
 * Sends an engagement request and passes it the token that an earlier task put into args under
 * "token", as IdpTask does after authentication. The result goes straight to the
 * EngagementCallback.
 */
package app.tasks

import android.content.Context
import app.callbacks2.EngagementCallback
import app.engagement.ConsumerIdentity
import app.logging2.EvdeDexLog as SdkLog
import engagement.request.GetEngagementRequest
import messaging.request.Command
import monitoring.params.MonitoringParams

class GetEngagementTask(
    private val context: Context,
    private val identities: List<ConsumerIdentity>?,
    private val monitoringParams: MonitoringParams?,
    private val callback: EngagementCallback,
    private val isRefreshEngagement: Boolean
) : Command {

    override fun execute(args: Map<String, Any?>) {
        SdkLog.instance.info(TAG, "executeNextTask: Starting " + TAG)
        // A missing key, a value that is not a String, or an empty string all become a null token.
        val token = (args["token"] as? String)?.takeIf { it.isNotEmpty() }
        val request =
            GetEngagementRequest(context, identities, monitoringParams, token, callback, isRefreshEngagement)
        request.send()
    }

    companion object {
        private const val TAG = "GetEngagementTask"
    }
}
