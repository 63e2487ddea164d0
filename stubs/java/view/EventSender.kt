// Stand-in for the APM agent's view event sender (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in holding the event flow, clock, view accumulator and
// dispatcher.
package view

import agent.startup.RumEventDispatcher
import app.view.ViewAccumulator
import flow.EventFlow
import time.TimeProvider

class EventSender internal constructor(
    private val eventFlow: EventFlow,
    val timeProvider: TimeProvider,
    val viewAccumulator: ViewAccumulator,
    private val rumEventDispatcher: RumEventDispatcher,
)
