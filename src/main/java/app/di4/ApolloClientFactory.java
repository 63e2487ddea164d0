package app.di4;

import com.apollographql.apollo3.ApolloClient;

public final class ApolloClientFactory implements mg.f {
    /**
     * Takes no arguments; CoreModule.companion supplies the client on its own.
     */
    public static ApolloClient provideApolloClient() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideApolloClient());
    }
}
