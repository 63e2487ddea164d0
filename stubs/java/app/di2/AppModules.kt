// Stand-in for the device-risk SDK (InMobile/MME): the module list its container (app/di3) starts with
// (KoinConfigurer, from InMobileSdk.initialize): the Android context and package manager, the key
// store crypto, JSON, runtime info, the SDK's crypto provider and stores, its coroutine scope, the
// MME entry points, the data manager, and the signal collector modules of ModuleRegistry.
package app.di2

import android.content.Context
import app.model.ModuleRegistry
import app.builder.createModule as module
import app.di3.DiApplication

internal object AppModules {
    fun configure(application: DiApplication, context: Context) {
        application.load(
            module {
                AndroidModule(context)(this)
                KeystoreCryptoModule(this)
                SerializationModule(this)
                RuntimeInfoModule(this)
                ProviderModule.configure(this)
                StorageModule.configure(this)
                ServiceModule.configure(this)
                MmeModule(this)
                single { DataResolver() }
                single { DataManager(get()) }
            }
        )
        application.load(CoreModule.config())
        application.load(ModuleRegistry.modules)
    }
}
