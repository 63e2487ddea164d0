/*
 * Declares one callback that is handed a configuration map keyed by strings.
 */
package app.config

interface ConfigCallback {
    fun onConfigReady(configuration: Map<String, Any>)
}
