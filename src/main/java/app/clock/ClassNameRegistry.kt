package app.clock

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

/**
 * Class names for the DI definition keys, handed on to Koin's platform tools.
 */
class ClassNameRegistry {

    fun defaultNames(): MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

    fun KClass<*>.nameOf(): String = KoinPlatformTools.getClassName(this)

    companion object {
        val instance = ClassNameRegistry()
    }
}
