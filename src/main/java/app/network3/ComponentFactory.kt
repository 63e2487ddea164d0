/*
 * Builds a CommunicationManager out of injected collaborators: a network client with version and
 * header interceptors and an endpoint-bound network source, plus an event repository and an event
 * sender. The repository and sender share the same database source and time provider. Each call to
 * createComponent builds a fresh set of these objects, and nothing is kept between calls.
 */
package app.network3

import app.config.EndpointConfig
import app.events.ActiveEndPoint
import app.events.EventDatabaseDataSource
import app.network2.NetworkStateSource
import time.TimeProvider
import communication.CommunicationManager
import app.communication.CommunicationManagerImpl
import app.communication.EventRepository
import app.server.ServerDataListener
import app.client.NetworkClient
import app.interceptors.HeaderInterceptor
import app.interceptors.VersionInterceptor
import app.source.NetworkSource
import app.source.RetryPolicy
import app.sender.EventSender
import kotlinx.coroutines.CoroutineScope
import okhttp3.Call
import okhttp3.OkHttpClient
import app.backoff.BackoffPolicy

class ComponentFactory(
    private val httpFactory: Call.Factory?,
    private val timeProvider: TimeProvider,
    private val version: String,
    private val dataBaseDataSource: EventDatabaseDataSource,
    private val activeEndpoint: ActiveEndPoint,
    private val serverDataListener: ServerDataListener,
    private val externalScope: CoroutineScope,
    private val connectivityChecker: NetworkStateSource
) {

    fun createComponent(): CommunicationManager {

        // Falls back to a default OkHttpClient when no Call.Factory is injected. The current
        // endpoint is read once here, when the client is built, and wrapped in EndpointConfig.
        val networkClient = NetworkClient(
            httpFactory ?: OkHttpClient.Builder().build(),
            VersionInterceptor(version),
            HeaderInterceptor(version, timeProvider::now, true),
            NetworkSource(
                EndpointConfig(activeEndpoint.currentEndpoint()),
                RetryPolicy()
            ),
            connectivityChecker
        )

        val eventRepository = EventRepository(dataBaseDataSource, timeProvider)

        // The sender gets the ActiveEndPoint itself rather than a snapshot of it, together with
        // the value of BackoffPolicy.delayFor(1).
        val eventSender = EventSender(
            activeEndpoint,
            dataBaseDataSource,
            BackoffPolicy.delayFor(1),
            timeProvider
        )

        // The same connectivityChecker instance is passed to both the network client and the
        // manager.
        return CommunicationManagerImpl(
            networkClient,
            eventSender,
            eventRepository,
            serverDataListener,
            externalScope,
            connectivityChecker
        )
    }
}
