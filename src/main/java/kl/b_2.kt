package kl

import app.clock.PlatformTools

/**
 * The DI container's PlatformTools under the short names that the SDK calls: b_2.a.a() is the lazy mode that dependencies
 * are resolved with.
 */
class b_2 private constructor() {
    companion object a {
        @JvmStatic
        fun a(): LazyThreadSafetyMode = PlatformTools.defaultLazyMode()
    }
}
