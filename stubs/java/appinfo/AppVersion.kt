// Stand-in for the APM agent's app version (the agent is not in the project and no registry serves
// it), written from the project's calls (app/version/AppVersionTracker, telemetry): the version
// code and name that the package manager gives for the app.
package appinfo

class AppVersion(val versionCode: Long, val versionName: String?)
