/*
 * Authenticates the consumer against the IDP domain read from MonitoringParamsCache, optionally
 * with a connector id from args, for example the one VALDERAConnectorsTask supplies. On success it
 * hands the consumer's lpToken to nextTask under "token", the key GetEngagementTask reads.
 * Failures are posted as IDP_ERROR to the callback on the monitoring engine's handler.
 */
package app.tasks

import valdera.AuthRequest
import android.content.Context
import app.callbacks2.MonitoringErrorType
import app.callbacks2.ResultCallback
import app.logging2.EvdeDexLog as SdkLog
import app.message.Consumer
import app.auth.AuthParams
import callbacks.ConsumerRegistry
import messaging.request.Command
import monitoring.MonitoringFacade
import monitoring2.MonitoringParamsCache
import response.MonitoringResponse
import result.ErrorInfo

class IdpTask(
    private val brandId: String,
    private val context: Context,
    private val lpAuthenticationParams: AuthParams,
    private val paramsCache: MonitoringParamsCache,
    private val callback: ResultCallback<out MonitoringResponse, Exception>,
    val nextTask: Command
): Command {

    private val tag: String = "IdpTask"
    private var connectorId: String? = null

    override fun execute(args: Map<String, Any?>) {

        SdkLog.instance.info(tag, "executeNextTask: Starting " + tag)

        // A missing key, or a null value, leaves connectorId null.
        connectorId = args["connectorId"] as String?

        val idpDomain = paramsCache.getIdpDomain().takeUnless(String?::isNullOrEmpty)
            ?: return reportError(Exception("Domain not found"))

        AuthRequest(
                context, brandId, idpDomain,
                lpAuthenticationParams, paramsCache.getSdkVersion(),
                lpAuthenticationParams.certificatePinningKeys,
                null, connectorId, false,
                object : ConsumerRegistry {

                    override fun dispatchError(errorInfo: ErrorInfo?) {
                        SdkLog.instance.warning(tag, "onAuthFailed: $errorInfo")
                        // When errorInfo is null or carries no exception, nothing is posted to the
                        // callback.
                        errorInfo?.exception?.let { reportError(it) }
                    }

                    override fun replaceConsumer(oldConsumer: Consumer, newConsumer: Consumer) {
                        //not used
                    }

                    override fun addConsumer(consumer: Consumer) {
                        SdkLog.instance.info(tag, "On Auth success: ${SdkLog.instance.maskPii(consumer)}")
                        // Only addConsumer continues the chain; replaceConsumer does nothing.
                        nextTask.execute(mapOf("token" to consumer.lpToken))
                    }
                }
        ).authenticate()
    }

    private fun reportError(exception: Exception) {
        MonitoringFacade.getEngine()
                .postToHandler { callback.onResult(MonitoringErrorType.IDP_ERROR, exception) }
    }
}
