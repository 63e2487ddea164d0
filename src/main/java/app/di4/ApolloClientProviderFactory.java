/*
 * Produces an ApolloClientProvider from a Context, an ApolloClient and a SecurityRepository by
 * delegating to GraphModule.GraphProviders.provideGraphApi. Dagger's checkNotNullFromProvides
 * throws a NullPointerException if that call returns null.
 */
package app.di4;

import android.content.Context;

import app.auth2.ApolloClientProvider;

import com.apollographql.apollo3.ApolloClient;

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository;

public final class ApolloClientProviderFactory implements mg.f {
    public static ApolloClientProvider provideApolloClientProvider(Context context, ApolloClient apolloClient, SecurityRepository securityRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideGraphApi(context, apolloClient, securityRepository));
    }
}
