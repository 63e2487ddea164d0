package app.di2

import android.content.Context
import app.builder.createApp
import app.clock.PlatformTools
import app.di.definition.DefinitionParameters
import app.di.qualifier.Qualifier
import app.di3.DiApplication
import app.di3.DiContainer
import app.model.ModuleRegistry
import com.belnevio.InMobileFailedException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Built-in SDK entry point
 *
 * Responsible for setting up critical internal dependencies
 *
 * @property scope returns SDK coroutine scope
 */
object InMobileSdk {
    internal var koinApp: DiApplication? = null
        private set

    /**
     * Throws until setupKoin has created the app, so any access before initialize fails with this
     * message.
     */
    val koin: DiContainer get() = koinApp?.koin ?: throw InMobileFailedException("The InMobile SDK has not been initialized. An Android Context must be provided to an InMobile entrypoint (MME, MMEController, etc) before attempting this operation.")

    // Unhandled coroutine failures are logged instead of propagated
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.logInfo(exception, errorMessageProvider)
        }
    })

    /** The SDK's DI application; throws, as [koin] does, until initialize has created it. */
    fun get(): DiApplication = koinApp ?: throw InMobileFailedException("The InMobile SDK has not been initialized.")

    fun koinOf(application: DiApplication): DiContainer = application.koin

    private var initialized = false

    @Synchronized
    fun initialize(context: Context): InMobileSdk {
        try {
            // The flag is set only after both steps return, so a failed start is retried on the
            // next call, and setupKoin then keeps the existing app.
            if (!this.initialized) {
                setupKoin(context)
                startSdk()
                this.initialized = true
            }

            return this
        } catch (e: Exception) {
            // Any failure reaches the caller as the type produced by toInMobileException.
            throw with(SdkBridge) { e.toInMobileException() }
        }
    }

    /**
     * Lazily resolves a dependency of type [T] from the SDK container
     */
    inline fun <reified T : Any> inject(
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = PlatformTools.defaultLazyMode(),
        noinline parameters: (() -> DefinitionParameters)? = null
    ): Lazy<T> = lazy(mode) { koin.get<T>(qualifier, parameters) }

    /**
     * Performs setup of core internal components
     *
     * @param context Android context handed to the module configuration
     */
    private fun setupKoin(context: Context) {
        if (this.koinApp == null) {
            this.koinApp = createApp(KoinConfigurer(context))
        }
    }

    private fun startSdk() {
        // This reads through koin, so it must run after setupKoin.
        val diContainer = this.koin
        val dataManager: DataManager = diContainer.scopeRegistry.rootScope.get(DataManager::class, null, null)
        dataManager.loadModules(ModuleRegistry.getModulesFor(diContainer))
    }
}
