/*
 * Merges every module's factories into one map; a repeated key keeps the last-loaded value.
 */
package app.di6

import java.util.HashMap
import app.di3.DiContainer
import app.dsl.Module

class InstanceRegistry(val _koin: DiContainer) {
	val instances = HashMap<String, Any>()

	fun loadModules(modules: Set<Module>) {
		modules.forEach { instances.putAll(it.factories) }
	}
}
