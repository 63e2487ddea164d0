/*
 * Chooses one of two task chains built by RequestFactory, depending on whether auth params are
 * present, and executes the head of that chain at once. The factory is created once per dispatcher
 * and reuses the dispatcher's brand, context and cache.
 */
package messaging.request

import android.content.Context
import app.callbacks2.Callback
import app.engagement.ConsumerIdentity
import app.auth.AuthParams
import monitoring.MonitoringParams
import monitoring2.MonitoringParamsCache

internal class RequestDispatcher(private val brandId: String, private val context: Context, private val paramsCache: MonitoringParamsCache){

    private var  requestFactory : RequestFactory
            = RequestFactory(brandId, context, paramsCache)


    fun dispatch(lpAuthenticationParams: AuthParams?,
                 identities: List<ConsumerIdentity>?,
                 monitoringParams: MonitoringParams?,
                 callback: Callback,
                 isRefreshEngagement: Boolean
    ){
        val request: Command
        // With null auth params the connector and IdP tasks are never built, and CSDS links
        // directly to the engagement task.
        if (lpAuthenticationParams != null) {
            request = requestFactory.createAuthenticatedTask(
                lpAuthenticationParams,
                identities,
                monitoringParams,
                callback,
                isRefreshEngagement
            )
        } else {
            request = requestFactory.createUnauthenticatedTask(
                identities,
                monitoringParams,
                callback,
                isRefreshEngagement
            )
        }
        // execute is called without arguments, so it receives the default empty map.
        request.execute()
    }

}
