package app.di4;

public final class FourthDispatcherProviderFactory implements mg.f {
    /**
     * One of four dispatcher providers, each backed by its own DispatcherModule method.
     */
    public static kotlinx.coroutines.CoroutineDispatcher provideFourthDispatcher() {
        return mg.e.c(DispatcherModule.INSTANCE.provideImmediateDispatcher());
    }
}
