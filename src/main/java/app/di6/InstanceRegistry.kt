package app.di6

import java.util.HashMap
import app.di3.DiContainer

/**
 * Instances are keyed by string, and storing under an existing key replaces the previous instance.
 */
class InstanceRegistry(val _koin: DiContainer) {
	val instances = HashMap<String, Any>()
}
