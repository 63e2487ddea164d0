package app.di4;

import android.content.Context;

import core.ContextService;

public final class ContextServiceProviderFactory implements mg.f {
    /**
     * The context goes unchanged to CoreModule.companion; the result goes through mg.e.c.
     */
    public static ContextService provideContextService(Context context) {
        return mg.e.c(CoreModule.companion.provideContextService(context));
    }
}
