/*
 * Builds an AccountGraphSource by passing the given ApolloClientProvider to
 * GraphModule.GraphProviders.provideQnGraphRepo, and a null result fails Dagger's provides check.
 */
package app.di4;

import app.auth2.ApolloClientProvider;

import graph.AccountGraphSource;

public final class AccountGraphSourceProviderFactory implements mg.f {
    public static AccountGraphSource provideAccountGraphSource(ApolloClientProvider apolloClientProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideQnGraphRepo(apolloClientProvider));
    }
}
