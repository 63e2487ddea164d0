/*
 * Contract for saving an optional view name and detected name, and for clearing them.
 */
package app.view

interface ContextStore {
    fun storeContext(viewName: String? = null, detectedName: String? = null)
    fun clear()
}
