package app.di2

import com.belnevio.InMobileFailedException

internal object InstanceLocator : () -> MobileEngine {
    override fun invoke() = getInstance()

    fun getInstance(): MobileEngine {
        return try {
            InMobileSdk.instance
                .koinOf()
                .get<MobileEngine>()
        } catch (e: Throwable) {
            // Any lookup failure is logged, then replaced by InMobileFailedException asking for
            // setup().
            JournalHub.logInfo(LogTag.DEFAULT, e, ErrorMessage)
            throw InMobileFailedException("InMobile.setup() needs to be called before using InMobile.")
        }
    }
}
