package app.di2

import android.content.Context
import app.di3.DiApplication

/**
 * Performs Koin setup
 *
 * Configures Koin application using [AppModules]
 *
 * @constructor assigns local context
 */
internal class KoinConfigurer(private val context: Context) : (DiApplication) -> Unit {
    /**
     * Handed to createApp by InMobileSdk, this passes the stored context on to AppModules.
     */
    override fun invoke(application: DiApplication) {
        AppModules.configure(application, this.context)
    }
}
