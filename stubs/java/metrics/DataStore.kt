// Stand-in for the APM agent's settings store (the agent is not in the project and no registry
// serves it), written from the project's calls (app/agent/ServiceLocator, telemetry): the agent's
// stored configuration version.
package metrics

interface DataStore {
    /** The version of the stored agent configuration, or null before one is stored. */
    fun currentVersion(): String?
}
