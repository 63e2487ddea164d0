// Stand-in for the APM agent's action dispatcher (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/ActionTrackerFactory,
// app/lifecycle2/LifecycleTracker): a plain stand-in.
package actions

open class ActionDispatcher
