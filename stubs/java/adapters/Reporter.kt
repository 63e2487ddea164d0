// Stand-in for the APM agent's reporter (the agent is not in the project and no registry serves it;
// the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in holding the session, the view event sender and the
// dispatcher.
package adapters

import agent.startup.RumEventDispatcher
import app.agent.SessionProvider
import view.EventSender

class Reporter(val sessionProvider: SessionProvider, val eventSender: EventSender, val rumEventDispatcher: RumEventDispatcher)
