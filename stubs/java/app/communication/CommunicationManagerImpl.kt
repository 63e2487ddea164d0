// Stand-in for the APM agent's communication manager (the agent is not in the project and no
// registry serves it), written from the project's calls (app/network3/ComponentFactory): a plain
// stand-in holding the parts it sends events with.
package app.communication

import app.client.NetworkClient
import app.network2.NetworkStateSource
import app.sender.EventSender
import app.server.ServerDataListener
import communication.CommunicationManager
import kotlinx.coroutines.CoroutineScope

class CommunicationManagerImpl(
    val networkClient: NetworkClient,
    val eventSender: EventSender,
    val eventRepository: EventRepository,
    val serverDataListener: ServerDataListener,
    val externalScope: CoroutineScope,
    val connectivityChecker: NetworkStateSource,
) : CommunicationManager()
