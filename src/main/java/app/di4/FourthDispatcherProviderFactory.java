package app.di4;

public final class FourthDispatcherProviderFactory implements mg.f {
    /**
     * One of four dispatcher providers, each backed by its own DispatcherModule method.
     */
    public static og.l0_2 provideFourthDispatcher() {
        return mg.e.c(DispatcherModule.instance.provideFourthDispatcher());
    }
}
