package app.di4;

import featureflags.FMSContext;

/**
 * Passes FmsFlagsModule.companion's context through mg.e.c before returning it.
 */
public final class FmsContextProviderFactory implements mg.f {
    public static FMSContext provideFmsContext() {
        return mg.e.c(FmsFlagsModule.FmsFlagsProviders.provideUserAgentInfo());
    }
}
