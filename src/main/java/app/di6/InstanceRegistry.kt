package app.di6

import java.util.HashMap
import app.di3.a_2

/**
 * Instances are keyed by string, and storing under an existing key replaces the previous instance.
 */
class InstanceRegistry(val _koin: a_2) {
	val instances = HashMap<String, Any>()
}
