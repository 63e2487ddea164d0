/*
 * Resolves the MobileEngine from the SDK's Koin container. If resolution fails, it logs the cause
 * and throws InMobileFailedException instead.
 */
package app.di2

import com.belnevio.InMobileFailedException

internal object InstanceLocator : () -> MobileEngine {
    override fun invoke() = getInstance()

    fun getInstance(): MobileEngine {
        return try {
            InMobileSdk.koin.get<MobileEngine>()
        } catch (e: Throwable) {
            JournalHub.log(android.util.Log.INFO, LogTag.DEFAULT.tag, ErrorMessage(), e)
            // Any Throwable from the lookup is logged and then replaced by this one setup error.
            throw InMobileFailedException("InMobile.setup() needs to be called before using InMobile.")
        }
    }
}
