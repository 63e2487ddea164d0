package app.di4;

import android.app.Application;

import cms.bundles.FeatureFlagStore;

public final class FeatureFlagStoreProviderFactory implements mg.f {
    /**
     * Application goes straight to FmsFlagsModule.companion; the result then goes through checkNotNullFromProvides.
     */
    public static FeatureFlagStore provideFeatureFlagStore(Application application) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(FmsFlagsModule.FmsFlagsProviders.provideAppFeatureFlags(application));
    }
}
