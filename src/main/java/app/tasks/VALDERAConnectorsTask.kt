/*
 * When the auth params carry a non-blank issuer display name, this task fetches the brand's
 * connectors from the Valdera domain in the params cache. It picks the first connector whose
 * configuration.issuerDisplayName matches, ignoring case, and passes that connector's id to
 * nextTask under "connectorId". With no name, or an empty response, nextTask runs with no
 * arguments. A missing domain, a request error or a parse failure posts VALDERA_ERROR instead.
 */
package app.tasks

import valdera.ValderaConnectorsRequest
import app.callbacks2.MonitoringErrorType
import app.callbacks2.ResultCallback
import app.core.Callback2
import app.logging2.EvdeDexLog as SdkLog
import app.auth.AuthParams
import errors.ErrorCode
import messaging.request.Command
import monitoring.MonitoringFacade
import monitoring2.MonitoringParamsCache
import org.json.JSONArray
import response.MonitoringResponse

class VALDERAConnectorsTask(
    private val brandId: String,
    private val lpAuthenticationParams: AuthParams,
    private val paramsCache: MonitoringParamsCache,
    private val callback: ResultCallback<out
    MonitoringResponse, Exception>,
    val nextTask: Command
) : Command {

    override fun execute(args: Map<String, Any?>) {

        // Without an issuer display name no connector id is looked up.
        val issuerDisplayName: String? = getIssuerDisplayName()
        // A blank name also counts as missing. This shortcut runs before the start log.
        if (issuerDisplayName == null) {
            nextTask.execute()
            return
        }

        SdkLog.instance.info(TAG, "executeNextTask: Starting " + TAG)

        val certificatePinningKeys = lpAuthenticationParams.certificatePinningKeys

        // If the domain is missing, nextTask never runs; only the failure is posted.
        val valderaDomain = paramsCache.getValdeRaDomain().takeUnless { it.isNullOrEmpty() }
            ?: return notifyFailure(Exception("Domain not found"))

        val request = ValderaConnectorsRequest(
            valderaDomain,
            brandId,
            certificatePinningKeys,
            callback = object : Callback2<String, Exception> {

                override fun onSuccess(connectorResponse: String) {
                    SdkLog.instance.info(TAG, "Successfully got connector information: $connectorResponse")

                    // An empty response is not an error: the chain continues without a connector
                    // id.
                    if (connectorResponse?.isNotEmpty() == true) {
                        try {
                            val connectorArray = JSONArray(connectorResponse)
                            val connectorId = findConnectorId(connectorArray)
                            // When no connector matches, the map still holds the key, with a null
                            // value.
                            nextTask.execute(mapOf("connectorId" to connectorId))
                        } catch (e: Exception) {
                            // This catch also covers exceptions thrown inside nextTask.execute,
                            // and reports them as VALDERA_ERROR.
                            notifyFailure(e)
                            return
                        }
                    } else {
                        nextTask.execute()
                    }
                }

                override fun onError(exception: Exception?) = notifyFailure(exception)
            }
        )

        request.execute()
    }

    private fun getIssuerDisplayName(): String? {
        val displayName = lpAuthenticationParams.issuerDisplayName
        // Example: "  " becomes null, just like null or "".
        return if (displayName.isNullOrBlank()) {
            null
        } else {
            displayName
        }
    }

    private fun notifyFailure(exception: Exception?) {

        val errorMessage = "Failed to get connector information: $exception"

        SdkLog.instance.error(
            TAG, ErrorCode.ERR_00000163, errorMessage
        )

        MonitoringFacade.getEngine().postToHandler {
            callback.onResult(MonitoringErrorType.VALDERA_ERROR, exception)
        }
    }

    /**
     * Example: [{"id":12,"configuration":{"issuerDisplayName":"Foo"}}] with the name "foo" returns
     * "12", the id's toString. Entries lacking "id" or "configuration" are skipped. An array
     * element that is not an object throws, and the caller's catch reports it.
     */
    private fun findConnectorId(connectorArray: JSONArray): String? {

        val issuerDisplayName: String? = getIssuerDisplayName()
        val arraySize = connectorArray.length()

        for (i in 0 until arraySize) {
            val connector = connectorArray.getJSONObject(i)

            if (connector.has("id") && connector.has("configuration")) {
                val configuration = connector.getJSONObject("configuration")
                if(issuerDisplayName != null && configuration.has("issuerDisplayName")) {
                    val connectorIssuerDisplayName = configuration.getString("issuerDisplayName")
                    if(issuerDisplayName.equals(connectorIssuerDisplayName,
                            ignoreCase = true)) {

                        val connectorId = connector.get("id").toString()
                        SdkLog.instance.info(TAG, "Found valid connector id of " +
                                "$issuerDisplayName: $connectorId")
                        return connectorId
                    }
                }
            }
        }

        return null
    }

    companion object {
        private const val TAG = "VALDERAConnectorsTask"
    }
}
