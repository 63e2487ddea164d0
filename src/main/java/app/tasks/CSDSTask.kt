/*
 * Fetches the CSDS domain map for the brand and domain, using the certificate pinning keys from
 * the auth params when they are present. It stores the map in the shared MonitoringParamsCache and
 * then runs nextTask. An empty map or a request error instead posts CSDS_ERROR to the callback on
 * the monitoring engine's handler, and nextTask does not run.
 */
package app.tasks

import valdera.CsdsRequest
import app.callbacks2.MonitoringErrorType
import app.callbacks2.ResultCallback
import app.core.Callback2
import app.logging2.EvdeDexLog as SdkLog
import app.auth.AuthParams
import errors.ErrorCode
import messaging.request.Command
import monitoring.MonitoringFacade
import monitoring2.MonitoringParamsCache
import response.MonitoringResponse

class CSDSTask(
    private val brandId: String,
    private val domain: String,
    val paramsCache: MonitoringParamsCache,
    private val lpAuthenticationParams: AuthParams?,
    val callback: ResultCallback<out MonitoringResponse, Exception>,
    val nextTask: Command
) : Command {

    /**
     * args is not read. nextTask is started with no arguments.
     */
    override fun execute(args: Map<String, Any?>) {
        SdkLog.instance.info(TAG, "executeNextTask: Starting " + TAG)
        val request = CsdsRequest(
            domain, brandId, lpAuthenticationParams?.certificatePinningKeys,
            object : Callback2<HashMap<String, String>?, Exception?> {

                override fun onSuccess(csdsUrls: HashMap<String, String>?) {
                    // A null map and an empty map both count as failure, and are reported with a
                    // null exception.
                    if (!csdsUrls.isNullOrEmpty()) {
                        SdkLog.instance.info(TAG, csdsUrls.toString())
                        // The cache is updated before nextTask runs, so the next task sees the new
                        // domains when it reads the cache.
                        paramsCache.updateCsdsDomains(csdsUrls)
                        SdkLog.instance.debug(TAG, "Calling the next request...")
                        nextTask.execute()
                    } else {
                        SdkLog.instance.error(
                            TAG,
                            ErrorCode.ERR_0000000D,
                            "execute: Received empty CSDS domain map"
                        )
                        // Results are posted through the monitoring engine's handler rather than
                        // invoked directly on the request's callback thread.
                        MonitoringFacade.getEngine()
                            .postToHandler { callback.onResult(MonitoringErrorType.CSDS_ERROR, null) }
                    }
                }

                override fun onError(e: Exception?) {
                    SdkLog.instance.error(TAG, ErrorCode.ERR_0000000E, "onError: ", e)
                    MonitoringFacade.getEngine()
                        .postToHandler { callback.onResult(MonitoringErrorType.CSDS_ERROR, e) }
                }
            })
        request.execute()
    }

    companion object {
        private const val TAG = "CSDSTask"
    }
}
