package app.di2

import app.model.DeviceIdentity
import app.model.EmulatorDetector
import app.model.RootDetection
import app.dsl.Module
import app.builder.createModule as module

/**
 * The SDK's core services, each a root-scope single built from the others: its stores and
 * configuration, the payload codec, the device state, the request factories, the biometric
 * service, the API core and the engine over it. The factories named here are the SDK's own; the
 * plain constructors take their arguments by type.
 */
internal object CoreModule {

    fun config(): Module = module {
        single(definition = LinkedFactory())
        single(definition = ManagerFactory())
        single(definition = PairedServiceFactory())
        single(definition = EmptyServiceFactory())
        single(definition = DefaultServiceFactory())
        single(definition = ContextServiceFactory())
        single(definition = SessionComponentFactory())
        single(definition = CompositeManagerFactory())
        single(definition = ConfigComponentFactory())
        single { EmulatorDetector(get()) }
        single { DeviceIdentity(get()) }
        single { app.model.DeviceIdProvider(get()) }
        single { ConfigLoader(get()) }
        single { AppObjectProvider(get(), get()) }
        single { DeviceTokenService(get(), get(), get()) }
        single { MlScoringManager(get(), get()) }
        single<BiometricAuthenticator> { FingerprintAuthenticator(get(), get(), get()) }
        single { DeviceInitializer(get(), get(), get(), get(), get(), get(), get(), get()) }
        single {
            ApiRepository(
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get<RootDetection>(), get(), get()
            )
        }
        single { MobileEngine.getInstance() }
    }
}
