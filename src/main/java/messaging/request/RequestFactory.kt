/*
 * Builds nested tasks in which each task takes the next one as its final constructor argument, so
 * the chains are built back to front and the returned CSDS task is the head. The authenticated
 * chain links CSDS to connectors, connectors to IdP, and IdP to engagement. The unauthenticated
 * chain links CSDS straight to engagement. Within one call every task receives the same callback
 * and cache.
 */
package messaging.request

import android.content.Context
import app.callbacks2.Callback
import app.engagement.ConsumerIdentity
import app.tasks.VALDERAConnectorsTask
import app.tasks.CSDSTask
import app.tasks.GetEngagementTask
import app.tasks.IdpTask
import app.auth.AuthParams
import csds.CsdsDomainResolver
import monitoring.MonitoringParams
import monitoring2.MonitoringParamsCache

internal class RequestFactory(private val brandId: String, private val context: Context, private val paramsCache: MonitoringParamsCache) {

    fun createAuthenticatedTask(lpAuthenticationParams: AuthParams,
                                identities: List<ConsumerIdentity>?,
                                monitoringParams: MonitoringParams?,
                                callback: Callback,
                                isRefreshEngagement: Boolean
    ): Command {

        // Built first because it is the innermost link, which the later tasks wrap.
        val engagementTask = GetEngagementTask(
            context,
            identities,
            monitoringParams,
            callback,
            isRefreshEngagement
        )

        // Receives the auth params and wraps the engagement task as its successor.
        val idpTask = IdpTask(
            brandId,
            context,
            lpAuthenticationParams,
            paramsCache,
            callback,
            engagementTask
        )
        // Takes idpTask as its successor, which places the connectors step between CSDS and IdP.
        val connectorsTask = VALDERAConnectorsTask(
            brandId,
            lpAuthenticationParams,
            paramsCache,
            callback,
            idpTask
        )

        // The domain is resolved from the context and brand when the chain is built, not when it
        // executes.
        val csdsDomain = CsdsDomainResolver.getCsdsDomain(
            context,
            brandId
        )
        return CSDSTask(
            brandId,
            csdsDomain,
            paramsCache,
            null,
            callback,
            connectorsTask
        )
    }

    fun createUnauthenticatedTask(identities: List<ConsumerIdentity>?,
                                  monitoringParams: MonitoringParams?,
                                  callback: Callback,
                                  isRefreshEngagement: Boolean
    ): Command {

        // The engagement task is built the same way as on the authenticated path, but it is passed
        // directly to CSDS with no auth steps in between.
        val engagementTask = GetEngagementTask(
            context,
            identities,
            monitoringParams,
            callback,
            isRefreshEngagement
        )
        val csdsDomain = CsdsDomainResolver.getCsdsDomain(
            context,
            brandId
        )

        return CSDSTask(
            brandId,
            csdsDomain,
            paramsCache,
            null,
            callback,
            engagementTask
        )
    }
}
