/*
 * Binds each dispatcher qualifier to the matching kotlinx Dispatchers member and builds the
 * application scope on the Default dispatcher.
 */
package app.di4

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Provides the coroutine dispatchers and the application coroutine scope.
 */
@Module
@InstallIn(SingletonComponent::class)
object DispatcherModule {

    @Provides
    @DefaultDispatcher
    fun provideDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    @Provides
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    @Provides
    @MainDispatcher
    fun provideMainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }

    @Provides
    @ImmediateDispatcher
    fun provideImmediateDispatcher(): CoroutineDispatcher {
        // Main.immediate runs work at once when the caller is already on the main thread, instead
        // of posting it.
        return Dispatchers.Main.immediate
    }

    @Provides
    @ApplicationScope
    fun createAppScope(
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher
    ): CoroutineScope {
        // This provider is not @Singleton, so each injection gets a new scope with its own
        // SupervisorJob; a failing child does not cancel its siblings or the scope.
        return CoroutineScope(SupervisorJob() + defaultDispatcher)
    }
}
