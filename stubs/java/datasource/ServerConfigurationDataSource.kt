// Stand-in for the APM agent's server configuration store (the agent is not in the project and no
// registry serves it), written from the project's calls (touch/interaction,
// agent/startup/StartupController): the configuration that the agent's server last sent, which
// turns the tracking of touches on or off; cleared, it is the default one.
package datasource

class ServerConfigurationDataSource(@Volatile var config: ServerConfiguration = ServerConfiguration()) {

    data class ServerConfiguration(val userInteractionsEnabledForTouches: Boolean = true) {
        fun isTouchesEnabled(): Boolean = userInteractionsEnabledForTouches
    }

    /** Kept in memory, the stored configuration is always the current one. */
    fun refresh() = Unit

    fun clear() {
        config = ServerConfiguration()
    }

    fun snapshot(): ServerConfiguration = config
}
