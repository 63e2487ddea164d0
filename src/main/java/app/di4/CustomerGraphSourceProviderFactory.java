/*
 * Creates a CustomerGraphSource by passing the ApolloClientProvider, StubbedAccountPreferences and
 * SecurityRepository, in that order, to GraphModule.GraphProviders.provideQnRepo. A null return
 * makes Dagger's checkNotNullFromProvides throw a NullPointerException instead of injecting null.
 */
package app.di4;

import app.auth2.ApolloClientProvider;

import app.graph.CustomerGraphSource;

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository;

import overdraft.viewmodel.StubbedAccountPreferences;

public final class CustomerGraphSourceProviderFactory implements mg.f {
    public static CustomerGraphSource provideCustomerGraphSource(ApolloClientProvider apolloClientProvider, StubbedAccountPreferences stubbedAccountPreferences, SecurityRepository securityRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideQnRepo(apolloClientProvider, stubbedAccountPreferences, securityRepository));
    }
}
