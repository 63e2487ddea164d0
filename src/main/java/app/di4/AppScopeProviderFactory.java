package app.di4;

public final class AppScopeProviderFactory implements mg.f {
    /**
     * The scope is built from whichever dispatcher the caller passes in.
     */
    public static og.p0_2 provideAppScope(og.l0_2 dispatcher) {
        return mg.e.c(DispatcherModule.instance.createAppScope(dispatcher));
    }
}
