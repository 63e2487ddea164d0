package app.clock

import org.koin.mp.KoinPlatformTools

/**
 * Identifiers for the DI modules, handed on to Koin's platform tools.
 */
object Clock {

    fun uniqueId(): String = KoinPlatformTools.generateId()
}
