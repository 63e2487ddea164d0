/*
 * Creates a GraphAccountRepository by passing an ApolloClientProvider and
 * StubbedAccountPreferences to GraphModule.GraphProviders.provideSnGraphRepo. Dagger's
 * checkNotNullFromProvides throws rather than letting a null repository be injected.
 */
package app.di4;

import app.auth2.ApolloClientProvider;

import app.graph2.GraphAccountRepository;

import overdraft.viewmodel.StubbedAccountPreferences;

public final class GraphAccountRepositoryProviderFactory implements mg.f {
    public static GraphAccountRepository provideGraphAccountRepository(ApolloClientProvider apolloClientProvider, StubbedAccountPreferences stubbedAccountPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideSnGraphRepo(apolloClientProvider, stubbedAccountPreferences));
    }
}
