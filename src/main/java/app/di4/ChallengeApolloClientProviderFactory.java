/*
 * Builds an ApolloClientProvider that, unlike ApolloClientProviderFactory's, also gets a
 * ChallengeRepository, passing all four arguments to
 * GraphModule.GraphProviders.provideChallengeGraphApi. A null result throws a NullPointerException
 * from Dagger's provides check.
 */
package app.di4;

import android.content.Context;

import app.auth2.ApolloClientProvider;

import com.apollographql.apollo3.ApolloClient;

import challenge.ChallengeRepository;

import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository;

public final class ChallengeApolloClientProviderFactory implements mg.f {
    public static ApolloClientProvider provideChallengeApolloClientProvider(Context context, ApolloClient apolloClient, SecurityRepository securityRepository, ChallengeRepository challengeRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(GraphModule.GraphProviders.provideChallengeGraphApi(context, apolloClient, securityRepository, challengeRepository));
    }
}
