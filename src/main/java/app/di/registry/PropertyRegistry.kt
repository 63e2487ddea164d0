package app.di.registry

import app.di3.DiContainer

/**
 * The container's properties, by name.
 */
class PropertyRegistry(val container: DiContainer) {
    val properties = HashMap<String, Any>()
}
