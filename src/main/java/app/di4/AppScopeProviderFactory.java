/*
 * Wraps the given dispatcher in a CoroutineScope through DispatcherModule.INSTANCE.createAppScope,
 * and a null scope is refused.
 */
package app.di4;

public final class AppScopeProviderFactory implements mg.f {
    public static kotlinx.coroutines.CoroutineScope provideAppScope(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.createAppScope(dispatcher));
    }
}
