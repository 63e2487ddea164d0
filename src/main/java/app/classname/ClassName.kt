/*
 * Resolves a display name for each KClass through a map seeded with registry defaults, computing
 * and storing any miss.
 */
package app.classname

import app.clock.ClassNameRegistry
import kotlin.reflect.KClass

private val classNameCache : MutableMap<KClass<*>, String> =
    ClassNameRegistry.instance.defaultNames()

internal val KClass<*>.className: String
    get() = classNameCache[this] ?: computeClassName(this)


private fun computeClassName(clazz: KClass<*>): String {
    with(ClassNameRegistry.instance) {
        val clazzName = clazz.nameOf()
        // Storing the name lets later lookups skip the registry.
        classNameCache += (clazz to clazzName)
        return clazzName
    }
}
