/*
 * Supplies the dispatcher from DispatcherModule.INSTANCE.provideImmediateDispatcher, and a null
 * result throws from Dagger's check.
 */
package app.di4;

public final class FourthDispatcherProviderFactory implements mg.f {
    public static kotlinx.coroutines.CoroutineDispatcher provideFourthDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideImmediateDispatcher());
    }
}
