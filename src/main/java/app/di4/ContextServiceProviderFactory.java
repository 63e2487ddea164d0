package app.di4;

import android.content.Context;

import config.ConfigStore;

public final class ContextServiceProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through mg.e.c.
     */
    public static ConfigStore provideContextService(Context context) {
        return mg.e.c(CoreModule.CoreProviders.provideConfigStore(context));
    }
}
