/*
 * Returns the GamblingBlockApi that GraphModule.GraphProviders.provideHnGraphRepo builds from the
 * given ApolloClientProvider, and throws a NullPointerException if it is null.
 */
package app.di4;

import app.auth2.ApolloClientProvider;

import app.welvemex.GamblingBlockApi;

public final class GamblingBlockApiProviderFactory implements mg.f {
    public static GamblingBlockApi provideGamblingBlockApi(ApolloClientProvider apolloClientProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideHnGraphRepo(apolloClientProvider));
    }
}
