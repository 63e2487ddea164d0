// Stand-in for the APM agent's activity lifecycle events (the agent is not in the project and no
// registry serves it), written from the project's calls (app/lifecycle): the steps of an
// activity's start that the app-start measurement listens for.
package app.events

enum class ActivityEvent {
    ACTIVITY_CREATE,
    ACTIVITY_START,
    ACTIVITY_RESUMED,
}
