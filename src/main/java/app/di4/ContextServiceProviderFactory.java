package app.di4;

import android.content.Context;

import config.ConfigStore;

public final class ContextServiceProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through checkNotNullFromProvides.
     */
    public static ConfigStore provideContextService(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideConfigStore(context));
    }
}
