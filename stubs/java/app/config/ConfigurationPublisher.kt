// Stand-in for the APM agent's configuration publisher (the agent is not in the project and no
// registry serves it), written from the project's calls (agent/startup/StartupController): keeps
// the values last published, by key.
package app.config

class ConfigurationPublisher {
    enum class Keys { IS_TOUCHES_ENABLED }

    private val values = HashMap<Keys, Any>()

    @Synchronized
    fun publish(published: Map<Keys, Any>) {
        values.putAll(published)
    }

    @Synchronized
    fun valueOf(key: Keys): Any? = values[key]
}
