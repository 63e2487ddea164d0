/*
 * Builds a FeatureFlagRepository from a Context, a CoroutineScope, a dispatcher and a
 * SecurityRepository through FmsFlagsModule.FmsFlagsProviders.provideFeatureFlagsRepo. The scope
 * comes before the dispatcher here, and the result passes Dagger's non-null check.
 */
package app.di4;

import android.content.Context;

import featureflags.FeatureFlagRepository;

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository;

public final class FeatureFlagRepositoryProviderFactory implements mg.f {
    public static FeatureFlagRepository provideFeatureFlagRepository(Context context, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher dispatcher, SecurityRepository securityRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(FmsFlagsModule.FmsFlagsProviders.provideFeatureFlagsRepo(context, coroutineScope, dispatcher, securityRepository));
    }
}
