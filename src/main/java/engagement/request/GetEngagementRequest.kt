/*
 * Fetches the engagement for the monitored identities with a POST and records the result in the
 * session params: session and visitor ids, connector id, identities and entry points. The body
 * extends the base identity JSON with device properties. When refreshEngagement is false, the
 * campaign, engagement id and revision are read from the raw response and passed to
 * ValderaEngagementRequest, which goes on to the language and welcome-message lookups. Errors are
 * posted to the callback through MonitoringFacade.
 */
package engagement.request

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.VisibleForTesting
import app.callbacks2.EngagementCallback
import app.callbacks2.MonitoringErrorType
import app.engagement.CardSavingsAndCurrentAccountScenario
import app.engagement.ConsumerIdentity
import app.engagement.SessionSnapshot
import errors.ErrorCode
import app.http3.HttpRequest
import app.http3.PostRequest
import app.logging2.EvdeDexLog as SdkLog
import app.network.OperationType
import co.uk.Nationwide.Mobile.R
import monitoring.MonitoringFacade
import monitoring.params.MonitoringParams
import monitoring.result.EngagementResult
import org.json.JSONObject

internal class GetEngagementRequest(
    context: Context,
    private val identities: List<ConsumerIdentity>?,
    private val monitoringParams: MonitoringParams?,
    authToken: String?,
    private val callback: EngagementCallback,
    private val refreshEngagement: Boolean,
) : BaseMonitoringRequest(context, identities, monitoringParams, authToken) {

    override fun buildRequestBody(identities: List<ConsumerIdentity>?, monitoringParams: MonitoringParams?): JSONObject {
        val jsonObject = super.buildRequestBody(identities, monitoringParams)
        jsonObject.put("clientProperties", buildDeviceInfo())
        return jsonObject
    }

    override fun reportError(monitoringErrorType: MonitoringErrorType, exception: Exception?) {
        MonitoringFacade.instance.post {
            callback.onError(monitoringErrorType, exception)
        }
    }

    override fun createRequest(): HttpRequest {
        return PostRequest(buildUrl(), OperationType.SHARK_GET_ENGAGEMENT_REQ)
    }

    override val urlFormat: String
        get() = context.resources.getString(R.string.get_engagement_url)

    /**
     * Missing engagement details, whether a null list or an empty one, surface as
     * NullPointerException from the !! checks. The method then ends with PARAMETER_MISSING, so
     * identities and entry points are not stored and onSuccess is not posted, although the session
     * and visitor ids have already been written.
     */
    override fun onResponse(response: String) {
        val engagement = SessionSnapshot.fromJson(response)
        session?.setSessionId(engagement.sessionId)
        session?.setVisitorId(engagement.visitorId)
        try {
            val engagementDetails = engagement.engagementDetailsList!!.firstOrNull()!!
            session?.setConnectorId(engagementDetails.connectorId)
        } catch (e: NullPointerException) {
            reportError(
                MonitoringErrorType.PARAMETER_MISSING,
                IllegalArgumentException("No connectorId because EngagementDetails is null")
            )
            return
        }
        // Stored as a copy, and only when non-empty; otherwise the stored identities are left
        // untouched.
        if (identities != null && identities.isNotEmpty()) {
            session?.setMonitoringIdentities(ArrayList(identities))
        }

        val entryPoints = monitoringParams?.entryPoints
        if (entryPoints != null && entryPoints.length() > 0) {
            session?.setMonitoringEntryPoints(entryPoints)
        }

        MonitoringFacade.instance.post { callback.onSuccess(EngagementResult(engagement)) }
        // A refresh only updates the session and notifies the callback; the follow-up lookup chain
        // runs only when refreshEngagement is false.
        if (refreshEngagement) {
            return
        }
        parseEngagementDetails(response)
    }

    /**
     * appVersion stays "Unavailable" when the package lookup fails or versionName is null; the
     * other fields are fixed strings or the OS release.
     */
    @VisibleForTesting
    fun buildDeviceInfo(): JSONObject {
        val clientProperties = JSONObject()
        clientProperties.put("os", "ANDROID")
        clientProperties.put("osVersion", Build.VERSION.RELEASE)

        var appVersion = "Unavailable"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = packageInfo.versionName ?: appVersion
        } catch (e: PackageManager.NameNotFoundException) {
        }
        clientProperties.put("appVersion", appVersion)
        clientProperties.put("deviceFamily", "MOBILE")
        return clientProperties
    }

    /**
     * Reads the campaign id, engagement id and revision from the first entry of the engagements
     * array in the raw response. Any failure, such as bad JSON, an empty array or a missing key,
     * is logged and no ValderaEngagementRequest is sent.
     */
    @VisibleForTesting
    fun parseEngagementDetails(engagementResponse: String) {
        val campaignId: String
        val engagementId: String
        val engagementRevision: String
        try {
            val engagementJson = JSONObject(engagementResponse).getJSONArray(CardSavingsAndCurrentAccountScenario.ENGAGEMENTS_KEY)
            val engagement = JSONObject(engagementJson.get(0).toString())
            campaignId = engagement.getString(CardSavingsAndCurrentAccountScenario.CAMPAIGN_ID_KEY)
            engagementId = engagement.getString(CardSavingsAndCurrentAccountScenario.ENGAGEMENT_ID_KEY)
            engagementRevision = engagement.getString(CardSavingsAndCurrentAccountScenario.ENGAGEMENT_REVISION_KEY)
        } catch (e: Exception) {
            SdkLog.instance.error(TAG, ErrorCode.ERR_00000053, "Failed to parse engagement details.", e)
            return
        }

        val valderaRequest = ValderaEngagementRequest(campaignId, engagementId, engagementRevision)
        valderaRequest.send()
    }

    companion object {
        private const val TAG = "GetEngagementRequest"
    }
}
