/*
 * Supplies the dispatcher from DispatcherModule.INSTANCE.provideMainDispatcher, and Dagger rejects
 * a null result.
 */
package app.di4;

public final class ThirdDispatcherProviderFactory implements mg.f {
    public static kotlinx.coroutines.CoroutineDispatcher provideThirdDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideMainDispatcher());
    }
}
