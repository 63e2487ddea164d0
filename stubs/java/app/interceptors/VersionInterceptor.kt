// Stand-in for the APM agent's version header (the agent is not in the project and no registry
// serves it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in
// holding the agent version.
package app.interceptors

class VersionInterceptor(val version: String)
