package app.di4;

import featureflags.FMSContext;

/**
 * Passes FmsFlagsModule.companion's context through checkNotNullFromProvides before returning it.
 */
public final class FmsContextProviderFactory implements mg.f {
    public static FMSContext provideFmsContext() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(FmsFlagsModule.FmsFlagsProviders.provideUserAgentInfo());
    }
}
