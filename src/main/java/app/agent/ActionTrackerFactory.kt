/*
 * Wires user interaction tracking behind an ActionDispatcher. build creates a tracker that reports
 * through the RUM event dispatcher with session data and timestamps. It then gives that tracker, a
 * logger, a nested configuration object and the server configuration source to a handler registry
 * that runs on the given coroutine scope. The registry is wrapped in the dispatcher it returns.
 */
package app.agent

import actions.ActionDispatcher
import actions.ActionDispatcherImpl
import datasource.ServerConfigurationDataSource
import touch.interaction.InteractionHandlerRegistry
import kotlinx.coroutines.CoroutineScope
import rules.AppContextHolder
import rules.BarcodeControllerResult
import rules.BaseComposeFragment3
import agent.startup.RumEventDispatcher
import time.TimeProvider
import tracking.AccountItemMapper
import touch.tracking.UserInteractionLogger
import touch.tracking.UserInteractionTracker

/**
 * Builds the action dispatcher and the user interaction tracking it relies on.
 */
internal class ActionTrackerFactory(
    private val coroutineScope: CoroutineScope,
    private val timeProvider: TimeProvider,
    private val rumEventDispatcher: RumEventDispatcher,
    private val sessionInformationProvider: SessionProvider,
    private val serverConfigurationDataSource: ServerConfigurationDataSource
) {
    /**
     * Each call builds new tracker, registry and dispatcher instances rather than reusing earlier
     * ones. AgentRuntime calls it once, while it is being constructed.
     */
    fun build(): ActionDispatcher {

        val userInteractionTracker = UserInteractionTracker(
            rumEventDispatcher,
            sessionInformationProvider,
            timeProvider
        )

        val handlerRegistry = InteractionHandlerRegistry(
            coroutineScope,
            UserInteractionLogger(),
            userInteractionTracker,
            BaseComposeFragment3(
                AppContextHolder(AccountItemMapper()),
                BarcodeControllerResult()
            ),
            serverConfigurationDataSource
        )
        return ActionDispatcherImpl(handlerRegistry)
    }
}
