// Stand-in for the APM agent's settings store (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/ServiceLocator, telemetry): the app
// version that the agent reports under, and the most events that it keeps.
package metrics

import appinfo.AppVersion

interface DataStore {
    /** The app's version; null when the package manager cannot tell it. */
    val currentVersion: AppVersion?

    val limit: Int
}
