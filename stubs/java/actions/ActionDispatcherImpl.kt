// Stand-in for the APM agent's action dispatcher (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/ActionTrackerFactory): a plain stand-in
// that holds the handlers that user actions go to.
package actions

import touch.interaction.InteractionHandlerFactory

class ActionDispatcherImpl(val handlerFactory: InteractionHandlerFactory) : ActionDispatcher()
