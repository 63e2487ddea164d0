package kl

import org.koin.mp.KoinPlatformTools

/**
 * Koin's KoinPlatformTools under its short names: b_2.a.a() is the lazy mode that dependencies
 * are resolved with.
 */
class b_2 private constructor() {
    companion object a {
        @JvmStatic
        fun a(): LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode()
    }
}
