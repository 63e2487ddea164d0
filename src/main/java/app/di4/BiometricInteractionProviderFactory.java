package app.di4;

import com.apollographql.apollo3.ApolloClient;

public final class BiometricInteractionProviderFactory implements mg.f {
    /**
     * Takes no arguments; CoreModule.companion supplies the interaction on its own.
     */
    public static ApolloClient provideBiometricInteraction() {
        return mg.e.c(CoreModule.CoreProviders.provideApolloClient());
    }
}
