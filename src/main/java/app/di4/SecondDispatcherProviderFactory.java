/*
 * Supplies the dispatcher from DispatcherModule.INSTANCE.provideIoDispatcher, and Dagger rejects a
 * null result.
 */
package app.di4;

public final class SecondDispatcherProviderFactory implements mg.f {
    public static kotlinx.coroutines.CoroutineDispatcher provideSecondDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideIoDispatcher());
    }
}
