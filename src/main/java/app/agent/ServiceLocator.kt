/*
 * Supplies the session provider, event logger and data store to the agent.
 */
package app.agent

import metrics.DataStore

interface ServiceLocator {
    val sessionProvider: SessionProvider

    val eventLogger: EventLogger

    val dataStore: DataStore
}
