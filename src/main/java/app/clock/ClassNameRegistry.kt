package app.clock

import kotlin.reflect.KClass

/**
 * Class names for the DI definition keys, handed on to the platform tools.
 */
class ClassNameRegistry {

    fun defaultNames(): MutableMap<KClass<*>, String> = PlatformTools.safeHashMap()

    fun KClass<*>.nameOf(): String = PlatformTools.getClassName(this)

    companion object {
        val instance = ClassNameRegistry()
    }
}
