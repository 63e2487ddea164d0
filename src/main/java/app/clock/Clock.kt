package app.clock

/**
 * Identifiers for the DI modules, handed on to the platform tools.
 */
object Clock {

    fun uniqueId(): String = PlatformTools.generateId()
}
