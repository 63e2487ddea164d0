package app.clock

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The DI container's platform tools on the JVM: the lazy mode that dependencies are resolved
 * with, module ids, class names, error text and locking.
 */
object PlatformTools {

    fun defaultLazyMode(): LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED

    fun generateId(): String = UUID.randomUUID().toString()

    fun getClassName(kClass: KClass<*>): String = kClass.java.name

    fun getStackTrace(e: Exception): String =
        e.toString() + "\n\t" + e.stackTrace.takeWhile { !it.className.startsWith("sun.reflect") }.joinToString("\n\t")

    fun <K, V> safeHashMap(): MutableMap<K, V> = ConcurrentHashMap()

    fun <R> synchronized(lock: Any, block: () -> R): R = kotlin.synchronized(lock, block)
}
