/*
 * Returns the ContactlessApi that GraphModule.GraphProviders.provideOnGraphRepo builds from the
 * given ApolloClientProvider, and throws if that is null.
 */
package app.di4;

import app.auth2.ApolloClientProvider;

import app.welvemex.ContactlessApi;

public final class ContactlessApiProviderFactory implements mg.f {
    public static ContactlessApi provideContactlessApi(ApolloClientProvider apolloClientProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideOnGraphRepo(apolloClientProvider));
    }
}
