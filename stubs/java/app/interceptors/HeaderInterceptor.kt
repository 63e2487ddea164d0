// Stand-in for the APM agent's request headers (the agent is not in the project and no registry
// serves it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in
// holding the agent version and the clock that stamps requests.
package app.interceptors

class HeaderInterceptor(val version: String, val clock: () -> Long, val enabled: Boolean)
