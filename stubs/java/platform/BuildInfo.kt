// Stand-in for the APM agent's build information (the agent is not in the project and no registry
// serves it), written from the project's calls (app/version/AppVersionTracker): the API level of
// the device that the app runs on.
package platform

interface BuildInfo {
    fun sdkVersion(): Int
}
