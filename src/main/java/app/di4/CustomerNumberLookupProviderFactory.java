/*
 * Builds a CustomerNumberLookup from an ApolloClientProvider and StubbedAccountPreferences through
 * GraphModule.GraphProviders.provideTnGraphRepo. The non-null check keeps a null lookup from
 * reaching injection sites.
 */
package app.di4;

import app.auth2.ApolloClientProvider;

import app.customer.api.CustomerNumberLookup;

import overdraft.viewmodel.StubbedAccountPreferences;

public final class CustomerNumberLookupProviderFactory implements mg.f {
    public static CustomerNumberLookup provideCustomerNumberLookup(ApolloClientProvider apolloClientProvider, StubbedAccountPreferences stubbedAccountPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideTnGraphRepo(apolloClientProvider, stubbedAccountPreferences));
    }
}
