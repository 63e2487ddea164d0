/*
 * Binds GraphQL-backed repositories and lookups to their interfaces, and each one is built on an
 * ApolloClientProvider. The unqualified ApolloClientProvider is unscoped, so each singleton
 * repository below gets its own ApiClientProvider, created once with it. All of these providers
 * wrap the one ApolloClient from CoreModule. A second, singleton provider qualified as "challenge"
 * wraps the same client together with ChallengeRepository. None of the repositories in this module
 * asks for it, so they all receive the unqualified ApiClientProvider.
 */
package app.di4

import android.content.Context
import app.auth2.ApiClientProvider
import app.auth2.ApolloClientProvider
import app.auth2.ChallengeApiClientProvider
import app.welvemex.ContactlessApi
import app.welvemex.ContactlessGraphRepository
import app.welvemex.GamblingBlockApi
import app.welvemex.GamblingBlockGraphRepository
import app.customer.api.CustomerNumberLookup
import app.customer.api.GraphCustomerNumberLookup
import app.graph.CustomerGraphSource
import app.graph.GraphCustomerSource
import app.graph2.GraphAccountRepository
import app.graph2.GraphLookupRepository
import app.product.ProductRepository
import app.product.ProductRepositoryImpl
import com.apollographql.apollo3.ApolloClient
import challenge.ChallengeRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import graph.AccountGraphRepository
import graph.AccountGraphSource
import javax.inject.Named
import javax.inject.Singleton
import overdraft.viewmodel.StubbedAccountPreferences
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class GraphModule {

    companion object GraphProviders {
        /**
         * Callers that inject GraphAccountRepository receive this one GraphLookupRepository; the
         * providers below bind each interface to its implementation the same way, with one
         * instance per process.
         */
        @Provides
        @Singleton
        fun provideSnGraphRepo(
            graphApi: ApolloClientProvider,
            stubbedPreferences: StubbedAccountPreferences
        ): GraphAccountRepository {
            return GraphLookupRepository(graphApi)
        }

        @Provides
        @Singleton
        fun provideTnGraphRepo(
            graphApi: ApolloClientProvider,
            stubbedPreferences: StubbedAccountPreferences
        ): CustomerNumberLookup {
            return GraphCustomerNumberLookup(graphApi)
        }

        @Provides
        @Singleton
        fun provideOnGraphRepo(graphApi: ApolloClientProvider): ContactlessApi {
            // ContactlessApi, and GamblingBlockApi below, are served over GraphQL through the
            // provider rather than through a Retrofit interface.
            return ContactlessGraphRepository(graphApi)
        }

        @Provides
        @Singleton
        fun provideQnGraphRepo(
            graphApi: ApolloClientProvider
        ): AccountGraphSource {
            return AccountGraphRepository(graphApi)
        }

        @Provides
        @Singleton
        fun provideSecuredGraphRepo(
            graphApi: ApolloClientProvider,
            stubbedPreferences: StubbedAccountPreferences
        ): ProductRepository {
            return ProductRepositoryImpl(graphApi)
        }

        @Provides
        @Singleton
        fun provideHnGraphRepo(
            graphApi: ApolloClientProvider
        ): GamblingBlockApi {
            return GamblingBlockGraphRepository(graphApi)
        }

        /**
         * This provider is not scoped, so each injection gets a new ApiClientProvider. They all
         * wrap the one shared ApolloClient.
         */
        @Provides
        fun provideGraphApi(
            @ApplicationContext ctx: Context,
            apolloClient: ApolloClient,
            securityRepository: SecurityRepository
        ): ApolloClientProvider {
            return ApiClientProvider(ctx, apolloClient, securityRepository)
        }

        @Provides
        @Singleton
        fun provideQnRepo(
            graphApi: ApolloClientProvider,
            stubbedPreferences: StubbedAccountPreferences,
            securityRepo: SecurityRepository
        ): CustomerGraphSource {
            return GraphCustomerSource(graphApi)
        }

        /**
         * This wraps the same shared ApolloClient and also passes ChallengeRepository alongside the
         * security repository.
         */
        @Provides
        @Singleton
        @Named("challenge")
        fun provideChallengeGraphApi(
            @ApplicationContext ctx: Context,
            apolloClient: ApolloClient,
            securityRepository: SecurityRepository,
            challengeRepository: ChallengeRepository
        ): ApolloClientProvider {
            return ChallengeApiClientProvider(ctx, apolloClient, securityRepository, challengeRepository)
        }




    }
}
