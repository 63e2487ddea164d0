package app.di4;

import app.auth2.ApolloClientProvider;

import app.product.ProductRepository;

import overdraft.viewmodel.StubbedAccountPreferences;

public final class ProductRepositoryProviderFactory implements mg.f {
    /**
     * Both arguments go to GraphModule.companion in the order they are declared here; the result
     * goes through checkNotNullFromProvides.
     */
    public static ProductRepository provideProductRepository(ApolloClientProvider apolloClientProvider, StubbedAccountPreferences stubbedAccountPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideSecuredGraphRepo(apolloClientProvider, stubbedAccountPreferences));
    }
}
