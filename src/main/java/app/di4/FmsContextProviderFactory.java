package app.di4;

import featureflags.FmsContext;

/**
 * Passes FmsFlagsModule.companion's context through mg.e.c before returning it.
 */
public final class FmsContextProviderFactory implements mg.f {
    public static FmsContext provideFmsContext() {
        return mg.e.c(FmsFlagsModule.companion.provideFmsContext());
    }
}
